/*
 * Preference page that edits two model-manager settings, an LRU limit and a flag for the platform
 * content-type test, in an instance-scope ScopedPreferenceStore. The constructor registers
 * defaults in that store, init makes it the page's store, and createFieldEditors binds both
 * editors to it. performOk compares the flag before and after saving and, when it changed, tells
 * the user a restart is needed.
 */
package com.mia.itmf.modelmanager.ui.internal.preference;

import com.mia.itmf.modelmanager.core.ModelManagerConstants;
import com.mia.itmf.modelmanager.ui.internal.Messages;

import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.IntegerFieldEditor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.preferences.ScopedPreferenceStore;

public class ModelManagerPreferencePage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {
	private final static String PAGE_LABEL = "Model Manager Preference Page";
	/**
	 * Matches the two-character text limit on the LRU field, so the largest value that can be
	 * typed is also the largest valid one.
	 */
	private final static int UPPER_BOUND = 99;
	/**
	 * Stored under PREF_QUALIFIER, not under the UI plug-in's own preference node.
	 */
	private final IPreferenceStore pStore = new ScopedPreferenceStore(
			new InstanceScope(), PREF_QUALIFIER);
	private static final String PREF_QUALIFIER = "com.mia.itmf.modelmanager.core";
	
	public ModelManagerPreferencePage(){
		super();
		
		// Defaults are registered on each construction, so the editors' load and the page's
		// restore-defaults have a value before anything is stored.
		this.pStore.setDefault(ModelManagerConstants.LRU_LIMIT, ModelManagerConstants.DEFAULT_LRU_LIMIT);
		this.pStore.setDefault(ModelManagerConstants.PLATF_CONTENTTYPE, ModelManagerConstants.DEFAULT_PLATF_CT);
	}
	
	@Override
	public void createFieldEditors() {
		final IntegerFieldEditor lruLimit = new IntegerFieldEditor(
				ModelManagerConstants.LRU_LIMIT,
				Messages.ModelManagerPreferencePage_LRULimit,
				this.getFieldEditorParent());
		lruLimit.setPreferenceStore(this.pStore);
		lruLimit.setPreferenceName(ModelManagerConstants.LRU_LIMIT);
		lruLimit.setPage(this);
		lruLimit.setTextLimit(2);
		lruLimit.setErrorMessage(Messages.ModelManagerPreferencePage_ValideRangeIs);
		// Checked on every keystroke against 1 to UPPER_BOUND: typing 0 shows the range error
		// message and leaves the page invalid until a value from 1 to 99 is entered.
		lruLimit.setValidateStrategy(IntegerFieldEditor.VALIDATE_ON_KEY_STROKE);
		lruLimit.setValidRange(1, UPPER_BOUND);
		lruLimit.load();
		this.addField(lruLimit);
		
		
		final BooleanFieldEditor ctTypesTestEnable = new BooleanFieldEditor(
				ModelManagerConstants.PLATF_CONTENTTYPE,
				Messages.ModelManagerPreferencePage_PLATFORMEnableContentTypesTest,
				this.getFieldEditorParent());
		ctTypesTestEnable.setPreferenceStore(this.pStore);
		ctTypesTestEnable.setPreferenceName(ModelManagerConstants.PLATF_CONTENTTYPE);
		ctTypesTestEnable.setPage(this);
		ctTypesTestEnable.load();
		this.addField(ctTypesTestEnable);

	}
	
	public void init(IWorkbench workbench) {

        setPreferenceStore(this.pStore);
        setDescription(PAGE_LABEL);
 
	}
	
	@Override
	public boolean performOk(){
		final boolean oldctTypesTest =  this.pStore.getBoolean(ModelManagerConstants.PLATF_CONTENTTYPE);
		// The flag is read before and after super.performOk, which writes the editors' values, so
		// the comparison sees the user's change.
		final boolean okPerformed = super.performOk();
		final boolean newctTypesTest = this.pStore.getBoolean(ModelManagerConstants.PLATF_CONTENTTYPE);
		// a changed content-type test setting only takes effect after a restart
		if(oldctTypesTest != newctTypesTest){
			final IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
			// With no active workbench window the notice is skipped, but the save result is still
			// returned.
			if(window != null){
				MessageDialog.openInformation(window.getShell(), 
						PAGE_LABEL, 
						Messages.ModelManagerPreferencePage_AskRestartEclipse);
			}
		}
		return okPerformed;
	}

}
