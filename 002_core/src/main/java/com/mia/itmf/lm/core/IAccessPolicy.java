package com.mia.itmf.lm.core;

/**
 * This interface represents the access policy of a {@link ILmConnection}.
 *
 */
public interface IAccessPolicy {
	
	/**
	 * An access policy which does nothing when the method {@link #checkAccess(ILmConnection, String, Object)}
	 * is called.
	 */
	public static final IAccessPolicy DEFAULT_POLICY = new IAccessPolicy() {
		// Accepts every access ID and modifier. AbstractConnection treats this exact instance as
		// "no policy set yet", so a connection holding it still allows a later setAccessPolicy
		// call.
		public void checkAccess(ILmConnection connection, String accessID, Object accessModifier) throws LmException {
			// Does nothing.
		}
	};

	
	/**
	 * This method allows to check the access with the specified ID. The optional modifier can be used 
	 * with the ID to add more information needed to check the access.
	 * @param connection the connection to check the access for
	 * @param accessID the ID of the access
	 * @param accessModifier optional information used with the ID to check the access
	 * @throws LmException if the access is refused
	 */
	public abstract void checkAccess(ILmConnection connection, String accessID, Object accessModifier) throws LmException;
}
