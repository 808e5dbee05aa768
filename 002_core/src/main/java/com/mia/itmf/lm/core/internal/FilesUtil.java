package com.mia.itmf.lm.core.internal;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.FileLocator;

/**
 * Useful methods handling files manipulation. Methods are supposed
 * to be platform-independent.
 *
 */
public final class FilesUtil {

	/**
	 * Length of the "file:" prefix, cut off in urlToFile.
	 */
	private static final int FILE_END_INDEX = 5;

	/**
	 * Stream allowing to convert a byte stream into hexadecimal.
	 *
	 */
	private static class HexOutputStream extends OutputStream {

		/**
		 * Correspondence table.
		 */
		private static final char[] HEX = {
			'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
			'a', 'b', 'c', 'd', 'e', 'f'
		};
		/**
		 * Mask used to extract a half-byte value.
		 */
		private static final int MASK = 0x0F;
		/**
		 * Upper half-byte of a byte.
		 */
		private static final int HIGH = 4;
		/**
		 * Lower half-byte of a byte.
		 */
		private static final int LOW = 0;
		/**
		 * The writer used to write the resulting string.
		 */
		private final transient StringWriter writer;

		/**
		 * Creates a new converter.
		 * @param writer the writer used to hold the resulting string.
		 * Not null.
		 */
		public HexOutputStream(final StringWriter writer)  {
			this.writer = writer;
		}
		@Override
		public void write(final int aByte) throws IOException {
			synchronized (writer) {
				// Takes the high nibble first, so the byte 0x3C is written as "3c". Masking makes
				// negative bytes safe as array indexes.
				writer.write(HEX[aByte >> HIGH & MASK]);
				writer.write(HEX[aByte >> LOW & MASK]);
			}
		}
		@Override
		public void write(final byte[] byteArray) throws IOException {
			synchronized (writer) {
				// Locks are taken again on the same writer, which is allowed because Java monitors
				// are reentrant.
				write(byteArray, 0, byteArray.length);
			}
		}
		@Override
		public void write(final byte[] byteArray, final int off, final int length) throws IOException {
			synchronized (writer) {
				for (int i = 0; i < length; i++) {
					write(byteArray[off + i]);
				}
			}
		}
	}

	/**
	 * Private constructor. To never be called.
	 */
	private FilesUtil() {
	}
	
	/**
	 * Converts the given byte stream to a hexadecimal value.
	 * @param byteArray the not null input array to convert.
	 * @return the resulting hexadecimal array.	
	 * It only contains numerals and lowercased hexadecimal symbols.
	 * The empty string if the input argument is empty.
	 */
	public static String byte2hex(final byte[] byteArray) {
		String result = null;
		try {
			final StringWriter writer = new StringWriter();
			final OutputStream output = new HexOutputStream(writer);
			output.write(byteArray);
			output.close();
			// Each input byte gives two characters, so the output length is twice the input
			// length.
			result = writer.getBuffer().toString();
		} catch (final Exception exc) {
			Logger.getLogger(FilesUtil.class.getSimpleName()).log(Level.SEVERE, exc.getMessage(), exc);

			// The error is logged and a placeholder value is returned.
			result = "none";
		}
		return result;
	}

	/**
	 * Returns a file from a URL. Jar URLs are converted to the jar file itself.
	 * @param url the not null URL to convert. 
	 * @return null if the URL does NOT contain a valid file with a valid path.
	 */
	public static File convertUrlToFile(URL url) {
		File result = null;

		URL fileURL = null;
		try {
			// Extracts bundle resources to disk if needed, so the result can point at a real file.
			fileURL = FileLocator.toFileURL(url);
		} catch (IOException exc) {
			Logger.getLogger(FilesUtil.class.getSimpleName()).log(Level.SEVERE, exc.getMessage(), exc);

		}
		if (fileURL != null) {
			// Protocols other than file and jar give null.
			if ("file".equals(fileURL.getProtocol())) {
				result = urlToFile(fileURL);
			} else if ("jar".equals(fileURL.getProtocol())) {
				result = convertJarUrlToJarFile(fileURL);
			}
		}
		return result;
	}

	/**
	 * Returns a file from a URL.
	 * @param url the not null URL to process
	 * @return the resulting file.
	 * @throws IllegalArgumentException if the URL cannot be converted
	 */
	public static File urlToFile(URL url) {
		URI uri = null;
		Throwable error = null;

		try {
			uri = url.toURI();
		} catch (URISyntaxException e) {
			try {
				// Rebuilding the URI from its parts lets the multi-argument constructor quote
				// characters such as spaces, which toURI rejects.
				uri = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(), url.getQuery(), url.getRef());
			} catch (URISyntaxException e1) {
				error = e1;
			}
		}
		if (error != null) {
			throw new IllegalArgumentException(MessageFormat.format("broken URL: {0}", url), error); //$NON-NLS-1$
		}
		if (uri == null) {
			throw new IllegalArgumentException(MessageFormat.format("broken URL: {0}", url)); //$NON-NLS-1$
		}
		if (uri.isOpaque()) {
			String uriStr = uri.toString();
			if (uriStr.startsWith("file:")) {
				try {
					uri = new URI("file:///" + uri.toString().substring(FILE_END_INDEX)); //$NON-NLS-1$
				} catch (URISyntaxException e1) {
					throw new IllegalArgumentException(MessageFormat.format("broken URL: {0}", url), e1);
				}
			}
		}

		// We do a throw so there is no chance to reach retrun a null value.
		return new File(uri);
	}
	
	/**
	 * Returns the extension of a file.
	 * @param file the not null file to get the extension from
	 * @return the not null text after the last dot of the file name, without the dot,
	 * like "csr"; the whole name if it has no dot
	 */
	public static String getExtension(final File file) {
		String fileName =  file.getName();
		// Without a dot, lastIndexOf gives -1 and the whole name is returned. A name like "a."
		// gives "".
		return fileName.substring(fileName.lastIndexOf('.') + 1);
	}
	
	/**
	 * Returns a valid <code>File</code> instance from the given jar URL.<br>
	 * Example of such an input looks like: <em>jar:file:/C:/dir/app.jar!/com/example/Some.class</em>.
	 * @param url the JAR url like the one above
	 * @return <code>null</code> if the input is not a valid URL source, the valid and existing
	 * file extracted from the URL otherwise.
	 */
	private static File convertJarUrlToJarFile(final URL url) {
		File result = null;
		
		// Check the valid input data.
		if (url != null && url.getProtocol().equalsIgnoreCase("jar")) {
			String jarName = url.getFile();
			// Removes the inner "file:" scheme, e.g. "file:/C:/dir/app.jar!/x" becomes
			// "/C:/dir/app.jar!/x".
			jarName = jarName.substring(jarName.indexOf(':') + 1);
			// Keep only the part before the "!"
			int exclIndex = jarName.indexOf('!');
			// The part before "!" is kept only when "!" is not the first character.
			if (exclIndex > 0) {
				jarName = jarName.substring(0, exclIndex);
			}
			jarName = jarName.replace('/', File.separatorChar);
			final File jarFile = new File(jarName);
			// Check the file existence.
			if (jarFile.exists()) {
				result = jarFile;
			}
		}
		
		return result;
	}
}
