package com.mathworks.activation;

import com.mathworks.instwiz.WILabel;
import com.mathworks.instwiz.WIOptionPane;
import com.mathworks.instwiz.WIResourceBundle;
import com.mathworks.mlwebservices.svact.ActivateRequest;
import com.mathworks.mlwebservices.svact.ActivateResponse;
import com.mathworks.mlwebservices.svact.Info;
import com.mathworks.mlwebservices.svact.InfoRequest;
import com.mathworks.mlwebservices.svact.InfoResponse;
import com.mathworks.mlwebservices.svact.ListElement;
import com.mathworks.mlwebservices.svact.ListsRequest;
import com.mathworks.mlwebservices.svact.ListsResponse;
import com.mathworks.mlwebservices.svact.LocationsRequest;
import com.mathworks.mlwebservices.svact.LocationsResponse;
import com.mathworks.mlwebservices.svact.ProofRequest;
import com.mathworks.mlwebservices.svact.ProofResponse;
import com.mathworks.mlwebservices.svact.RegisterRequest;
import com.mathworks.mlwebservices.svact.RegisterResponse;
import com.mathworks.mlwebservices.svact.StudentVersionActivationServiceServiceLocator;
import com.mathworks.mlwebservices.svact.StudentVersionActivationServiceSoapBindingStub;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.net.URL;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.activation.MimetypesFileTypeMap;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

public class StudentActivationServiceWrapper {
	private final StudentActivator app;
	/**
	 * In milliseconds (15000 = 15 s). Used both for the bind watchdog and as the stub's call
	 * timeout, and shared by all instances.
	 */
	private static int timeout = 15000; // timeout used to wait for connection
	/**
	 * Shared by all instances and tasks. Null means the next bind() must connect again; every task
	 * sets it to null when its call throws.
	 */
	private static StudentVersionActivationServiceSoapBindingStub binding;
	/**
	 * Read once at class load, so later changes to the default locale do not reach requests that
	 * use this value.
	 */
	private final static  String LOCALE = Locale.getDefault().toString();

	private static String service;

	// Daemon timer, so the JVM can exit if the window is closed but not the status window.
	private static Timer timer = new Timer(true);
	private static BindTask bindTask;
	/**
	 * A single progress bar is shared by every status dialog and added to each new one in turn.
	 */
	private static JProgressBar progress = new JProgressBar();
    private static boolean sNetworkAccess;
	static {
		progress.setIndeterminate(true);
	}

	public StudentActivationServiceWrapper(StudentActivator app) {
		super();
		this.app = app;
	}

	/**
	 * Method setTimeout.
	 * 
	 * @param i
	 */
	static void setTimeout(int i) {
		timeout = i;
	}

	/**
	 * Method bind. Establishes the web service binding if there is none yet.
	 * 
	 * @return boolean
	 */
	boolean bind() {
		boolean ret = true;

		// An existing binding is reused without checking the connection. Only a failed call, which
		// nulls it, forces a new bind.
		if (null == binding) {
			bindTask = new BindTask();
			bindTask.setDaemon(true); // swing thread should die too.
			showStatus(app.getResources().getString("status.bind"), bindTask);
			// BindTimerTask nulls bindTask if no binding exists when the timeout expires, so a
			// timed-out bind reports false here.
			ret = bindTask == null ? false : bindTask.getReturnValue();
		}
		return ret;
	}

	private abstract class ActivatorTask extends TimerTask {
		private JDialog dialog;
		private final long start = System.currentTimeMillis();

		/**
		 * Method setDialog.
		 * 
		 * @param dialog
		 */
		public void setDialog(JDialog dialog) {
			this.dialog = dialog;
		}

		/**
		 * Method getDialog.
		 * 
		 * @return JDialog
		 */
		public JDialog getDialog() {
			return dialog;
		}

		/**
		 * Returns true if the object being returned is valid, false othewise.
		 */
		abstract boolean validate();

		/**
		 * Method dialogDispose. Waits until at least a second has passed since
		 * the task was created, checks the response and closes the status
		 * dialog.
		 */
		void dialogDispose() {
			// Keeps the status dialog up for at least one second after the task was created,
			// polling every 50 ms. For example, a call that finishes after 300 ms keeps the dialog
			// about 700 ms longer. An interrupt is reported and the wait goes on.
			for (long now = System.currentTimeMillis(); now - start < 1000L; now = System
					.currentTimeMillis()) {
				try {
					Thread.sleep(50);
				} catch (InterruptedException ex) {
					app.exception(ex, false);
				}
			}

			// binding has been thrown away before so try again.
			if (null == binding) {
				bind();
			} else {

				if (!validate()) {
					String msg = app
							.getResources()
							.getString(
									"invalidresponse.msg");
					String title = app
							.getResources()
							.getString(
									"invalidresponse.title");

					WIOptionPane.show(app, msg, title,
							JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
				}
			}
			// Hiding the dialog is what lets showStatus, and with it the caller waiting on
			// getResponse(), continue.
			closeWhenShown(dialog);
		}
	}

	/**
	 * Hides and disposes a status dialog once showStatus has shown it. A task that ends early,
	 * for example after a slow bind used up the minimum wait, would otherwise hide the dialog
	 * before it is shown and leave the modal dialog open. The hide runs on the event thread, where
	 * showStatus shows the dialog, so its modal wait has started before it is hidden.
	 */
	private static void closeWhenShown(final JDialog dialog) {
		while (!dialog.isShowing()) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException ex) {
				break;
			}
		}
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				dialog.setVisible(false);
				dialog.dispose();
			}
		});
	}

	/**
	 * Thread that binds to the web service and checks the connection.
	 */
	private static class BindTask extends Thread {
		private boolean retVal;
		private JDialog dialog;

		/**
		 * Method setDialog.
		 * 
		 * @param dialog
		 */
		public void setDialog(JDialog dialog) {
			this.dialog = dialog;
		}

		/**
		 * Method getDialog.
		 * 
		 * @return JDialog
		 */
		public JDialog getDialog() {
			return dialog;
		}

		/**
		 * Method run.
		 * 
		 * @see java.lang.Runnable#run()
		 */
		public void run() {
			BindTimerTask task = new BindTimerTask();
			Timer timer = new Timer(true);
			// The watchdog fires once, timeout ms after the thread starts. It does not stop this
			// thread; it only clears bindTask.
			timer.schedule(task, timeout);

			StudentVersionActivationServiceServiceLocator loc = new StudentVersionActivationServiceServiceLocator();
			StudentVersionActivationServiceSoapBindingStub temp = null;

			try {
				if (null == service) {
					temp = (StudentVersionActivationServiceSoapBindingStub) loc
							.getStudentVersionActivationService();
				} else {
					temp = (StudentVersionActivationServiceSoapBindingStub) loc
							.getStudentVersionActivationService(new URL(service));
				}

				// Set the timeout.
				temp.setTimeout(timeout);

				// Test the connection, if it fails an exception will be thrown.
				// A failed ping throws, and the catch below clears the binding.
				temp.ping("");
				// The shared binding is published only after the ping succeeded.
				binding = temp;

				retVal = true;
			} catch (Throwable t) {
				binding = null;
				retVal = false;
			}

			// The dialog is hidden on both outcomes so that bind() can return.
			closeWhenShown(dialog);
		}

		/**
		 * Method getReturnValue.
		 * 
		 * @return boolean
		 */
		boolean getReturnValue() {
			return retVal;
		}

	}

	/**
	 * Timer task used by the BindTask; clears the bind task if no binding has
	 * been established when the timeout expires.
	 */
	private static class BindTimerTask extends TimerTask {
		/**
		 * @see java.lang.Runnable#run()
		 */
		public void run() {
			if (null == binding)
				bindTask = null;
		}
	}

	/**
	 * Checks if a (temp or perm) account exists, without requesting a temp
	 * license.
	 */
	ActivateResponse checkForAccount() {
		return activate(false, app.getResources()
				.getString("status.account"));
	}

	/**
	 * Method getLicense.
	 * 
	 * @return ActivateResponse
	 */
	ActivateResponse getLicense() {
		return activate(true, app.getResources().getString("status.license"));
	}

	/**
	 * Obtains informtion needed in ActivationInfo from Activate web service and
	 * stores in class ActivationInfo.
	 * 
	 * @param isTempLicense
	 *            determines whether we are to get a temp license or just check
	 *            for perm liscense.
	 */
	private ActivateResponse activate(boolean isTempLicense, String title) {
		// Pass in request.
		ActivateTask task = new ActivateTask(isTempLicense);

		// When binding fails, the task never runs and the caller gets the default-constructed
		// response from the task's field initializer.
		if (bind()) {
			showStatus(title, task);
		} else {
			WIResourceBundle messages = app.getResources();
			WIOptionPane.show(app, messages.getString("matlab.failed"),
					messages.getString("matlab.failed.title"),
					JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
		}
		// showStatus returns only after the task hid the dialog, so the response is final here.
		return task.getResponse();
	}

	/**
	 * Method initActInfoDate. Sets the date to check for a new license in 24
	 * hours.
	 * 
	 * @param info
	 */
	private void initActInfoDate(ActivationInfo info) {
		Date date = new Date();

		long l = date.getTime(); // today's date
		// 24 * 60 * 60 * 1000 = 86,400,000 ms.
		l += 24 * 60 * 60 * 1000; // after 24 hours
		date = new Date(l);

		info.setNextTimeChecked(date); // Recheck for a license tomorrow.
	}

	/**
	 * The real worker class. Runs on a seperate thread to avoid blocking the
	 * Wizard.
	 */
	private class ActivateTask extends ActivatorTask {
		private ActivateResponse response = new ActivateResponse();
		private boolean isTempLicense;

		/**
		 * Constructor for ActivateTask.
		 */
		ActivateTask(boolean temp) {
			super();
			isTempLicense = temp;
		}

		/**
		 * Method run.
		 * 
		 * @see java.lang.Runnable#run()
		 */
		public void run() {
			ActivateRequest req = new ActivateRequest();
			req.setClientVersion(StudentActivator.getVersion());

			ActivationInfo info = StudentActivator.getActivationInfo();
			req.setEmailAddress(info.getStrippedEmail());
			req.setHostId(StudentActivator.getHostId());
			req.setIncludeTemp(isTempLicense);
			req.setLocale(LOCALE);
			req.setPlatformName(System.getProperty("os.name"));
			req.setSerialNumber(info.getStrippedSerialNumber());
			req.setReleaseName(StudentActivator.getRelease());
			try {
				response = binding.activate(req);

				String type = response.getLicenseFileType();
				// The type is compared ignoring case. NONE and any type other than TEMP or PERM
				// write no license file.
				if (!"NONE".equalsIgnoreCase(type)) {
					String[] lines = response.getLicenseFile();

					if ("TEMP".equalsIgnoreCase(type)) {
						// first-time temp activation, so set the date now.
						if (!info.getTempLicense())
							initActInfoDate(info);
						info.setTempLicense(true);
						app.writeLicenseFile(lines, "demo.lic", false);
					} else if ("PERM".equalsIgnoreCase(type)) {
						// first registration, so set the date to check for
						// other types of licenses.
						if (!info.getPermanantLicense())
							initActInfoDate(info);
						info.setPermanantLicense(true);
						app.writeLicenseFile(lines, "license.dat",
								true);
					}
				}
			} catch (Throwable t) {
				// If we got here an exception was thrown. This means we might
				// need
				// to re-attempt a bind, so we set binding to null.
				app.exception(t, false);
				// The response keeps whatever value it had before the call.
				binding = null;
			}
			dialogDispose();
		}

		/**
		 * Method getResponse.
		 * 
		 * @return ActivateResponse
		 */
		ActivateResponse getResponse() {
			return response;
		}

		/**
		 * @see com.mathworks.activation.StudentActivationServiceWrapper.ActivatorTask#validate()
		 */
		boolean validate() {
			boolean ret = true;
			{
				// Valid only when the email status is valid, the type is NONE, PERM or TEMP, and
				// the license file array is non-null, even for NONE.
				ActivationStatus emailStatus = ActivationStatus
						.getActivationStatus(response.getEmailAddressStatus());

				if (!emailStatus.isValid()) {
					ret = false;
				} else {

					String type = response.getLicenseFileType();

					// make sure it's a real type.
					if ("NONE".equalsIgnoreCase(type)
							|| "PERM".equalsIgnoreCase(type)
							|| "TEMP".equalsIgnoreCase(type)) {
						String[] lines = response.getLicenseFile();

						if (lines == null) {
							ret = false;
						}
					} else {
						ret = false;
					}

				}
			}
			return ret;
		}
	}

	ProofResponse sendProof(String file) {
		ProofTask task = new ProofTask(file);
		String msg = app.getResources().getString(
				"status.proof");

		if (bind()) {
			showStatus(msg, task);
		} else {
			WIResourceBundle messages = app.getResources();
			WIOptionPane.show(app, messages.getString("matlab.failed"),
					messages.getString("matlab.failed.title"),
					JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
		}
		return task.getResponse();
	}

	private class ProofTask extends ActivatorTask {
		private ProofResponse response = new ProofResponse();
		private String file;

		/**
		 * Constructor for ProofTask.
		 */
		ProofTask(String file) {
			super();
			this.file = file;
		}

		/**
		 * Method run.
		 * 
		 * @see java.lang.Runnable#run()
		 */
		public void run() {
			ProofRequest req = new ProofRequest();

			ActivationInfo info = StudentActivator.getActivationInfo();
			req.setEmailAddress(info.getStrippedEmail());
			req.setImageAttached(true);
			req.setLocale(LOCALE);
			req.setHostId(StudentActivator.getHostId());
			req.setSerialNumber(info.getStrippedSerialNumber());

			req.setProofCode("Online Now");
			// The local copy keeps the stub reachable for the timeout reset below after the catch
			// nulls the shared field.
			StudentVersionActivationServiceSoapBindingStub temp = binding;
			try {
				// Asks the stub to send attachments in MIME encapsulation.
				temp._setProperty(
						"attachment_encapsulation_format",
						"axis.attachment.style.mime");
				File file1 = new File(file);

				MimetypesFileTypeMap mime = new MimetypesFileTypeMap();
				// Gives .bmp and .BMP files the image/bmp content type; other extensions fall back
				// to the map's default entries.
				mime.addMimeTypes("image/bmp bmp BMP");

				FileDataSource fds = new FileDataSource(file1);
				fds.setFileTypeMap(mime);
				DataHandler dh = new DataHandler(fds);
				
				temp.addAttachment(dh);

				// Set the timeout.
				temp.setTimeout(timeout);

				response = temp.setProof(req);
			} catch (Throwable t) {
				app.exception(t, false);
				// If we got here an exception was thrown. This means we might
				// need to re-attempt a bind, so we set binding to null.
				binding = null;
			}

			// reset timeout
			try {
				// Runs on both the success and the failure path; any error here is only reported.
				temp.setTimeout(timeout);
			} catch (Throwable e) {
				app.exception(e, false);
			}

			dialogDispose();
		}

		/**
		 * Method getResponse.
		 * 
		 * @return ProofResponse
		 */
		ProofResponse getResponse() {
			return response;
		}

		/**
		 * @see com.mathworks.activation.StudentActivationServiceWrapper.ActivatorTask#validate()
		 */
		boolean validate() {
			// A response counts as valid when it reports success or carries an errors array; only
			// one with neither is rejected.
			return response.isSuccess() || (null != response.getErrors());
		}
	}

	InfoResponse getInformation() {
		InfoTask task = new InfoTask();
		String msg = app.getResources().getString(
				"status.info");

		if (bind()) {
			showStatus(msg, task);
		} else {
			WIResourceBundle messages = app.getResources();
			WIOptionPane.show(app, messages.getString("matlab.failed"),
					messages.getString("matlab.failed.title"),
					JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
		}
		return task.getResponse();
	}

	private class InfoTask extends ActivatorTask {
		private InfoResponse response = new InfoResponse();

		/**
		 * Constructor for InfoTask.
		 */
		private InfoTask() {
			super();
		}

		/**
		 * @see java.lang.Runnable#run()
		 */
		public void run() {
			InfoRequest req = new InfoRequest();

			ActivationInfo info = StudentActivator.getActivationInfo();
			req.setEmailAddress(info.getStrippedEmail());
			req.setLocale(LOCALE);

			AccessLogin userInfo = AccessLogin.getInstance();
			req.setPassword(userInfo.getPassword());

			try {
				response = binding.getInfo(req);
			} catch (Throwable t) {
				app.exception(t, false);
				// If we got here an exception was thrown. This means we might
				// need to re-attempt a bind, so we set binding to null.
				binding = null;
			}
			dialogDispose();
		}

		/**
		 * Method getResponse.
		 * 
		 * @return InfoResponse
		 */
		InfoResponse getResponse() {
			return response;
		}

		/**
		 * @see com.mathworks.activation.StudentActivationServiceWrapper.ActivatorTask#validate()
		 */
		boolean validate() {
			boolean ret = true;
			{
				ActivationStatus emailStatus = ActivationStatus
						.getActivationStatus(response.getEmailAddressStatus());

				if (!emailStatus.isValid()) {
					ret = false;
				} else {

					// all required fields must be present before the
					// final success check.
					Info i = response.getInfo();

					String fn = i.getFirstName();
					String mn = i.getMiddleName();
					String ln = i.getLastName();
					String sn = i.getSchoolName();
					String fs = i.getFieldOfStudyCode();
					String sc = i.getSchoolCountryCode();
					String accType = i.getStudentTypeCode();

					if (fn == null || mn == null || ln == null
							|| sn == null) {
						ret = false;
					} else {
						if (fs == null || sc == null || accType == null) {
							ret = false;
						} else {
							// The success-or-errors rule is applied only after all required fields
							// are present.
							ret = response.isSuccess()
									|| (null != response.getErrors());
						}
					}
				}
			}
			return ret;
		}
	}

	ListsResponse getLists() {
		ListsTask task = new ListsTask();

		String msg = app.getResources().getString(
				"status.lists");

		if (bind()) {
			showStatus(msg, task);
		} else {
			WIResourceBundle messages = app.getResources();
			WIOptionPane.show(app, messages.getString("matlab.failed"),
					messages.getString("matlab.failed.title"),
					JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
		}
		return task.getResponse();
	}

	private class ListsTask extends ActivatorTask {
		private ListsResponse response = new ListsResponse();

		/**
		 * Constructor for ListsTask.
		 */
		private ListsTask() {
			super();
		}

		/**
		 * @see java.lang.Runnable#run()
		 */
		public void run() {
			ListsRequest req = new ListsRequest();
			req.setLocale(LOCALE);
			try {
				response = binding.getLists(req);
			} catch (Throwable t) {
				app.exception(t, false);
				// If we got here an exception was thrown. This means we might
				// need to re-attempt a bind, so we set binding to null.
				binding = null;
			}
			dialogDispose();
		}

		/**
		 * Method getResponse.
		 * 
		 * @return ListsResponse
		 */
		ListsResponse getResponse() {
			return response;
		}

		/**
		 * @see com.mathworks.activation.StudentActivationServiceWrapper.ActivatorTask#validate()
		 */
		boolean validate() {
			boolean retval = true;

			ListElement[] arrProofCodes = response.getProofCodes();
			ListElement[] arrSchoolCountries = response.getSchoolCountries();
			ListElement[] arrStudentTypes = response.getStudentTypes();
			ListElement[] arrStudyFields = response.getStudyFields();
			ListElement[] arrGradYears = response.getGraduationYears();

			ListElement[][] lists = {arrProofCodes, arrSchoolCountries,
					arrStudentTypes, arrStudyFields, arrGradYears};

			for (int i = 0; i < lists.length; i++) {
				ListElement[] elements = lists[i];

				// A missing list is skipped and does not fail validation.
				if (null != elements) {
					for (int j = 0; j < elements.length; j++) {
						ListElement element = elements[j];

						// The first element lacking a code or description fails the whole
						// response, and both loops stop.
						if (null == element.getCode()
								|| null == element.getDescription()) {
							retval = false;

							break;
						}
					}

					if (!retval) {
						break;
					}
				}
			}

			// The success-or-errors rule is applied only when every list element passed.
			if (retval) {
				retval = response.isSuccess()
						|| (null != response.getErrors());
			}

			return retval;
		}
	}

	RegisterResponse register() {
		RegisterTask task = new RegisterTask();
		
		String msg = app.getResources().getString("status.register");

		if (bind()) {
			showStatus(msg, task);
		} else {
			WIResourceBundle messages = app.getResources();
			WIOptionPane.show(app, messages.getString("matlab.failed"),
					messages.getString("matlab.failed.title"),
					JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
		}
		return task.getResponse();
	}

	private class RegisterTask extends ActivatorTask {
		private RegisterResponse response = new RegisterResponse();

		/**
		 * Constructor for RegisterTask.
		 */
		private RegisterTask() {
			super();
		}

		/**
		 * @see java.lang.Runnable#run()
		 */
		public void run() {
			Info info = new Info();

			ActivationInfo actInfo = StudentActivator.getActivationInfo();

			// Get the elements that make up the form.
			info.setFieldOfStudyCode(actInfo.getFieldOfStudy().getCode());
			info.setFirstName(actInfo.getFirstName());
			info.setMiddleName(actInfo.getMiddleName());
			info.setLastName(actInfo.getLastName());
			info.setSchoolCountryCode(actInfo.getSchoolLocation().getCode());
			info.setSchoolName(actInfo.getSchoolName());
			info.setStudentTypeCode(actInfo.getStudentType().getCode());
			info.setYearOfGraduation(actInfo.getGradYear().getCode());

			RegisterRequest req = new RegisterRequest();

			req.setEmailAddress(actInfo.getStrippedEmail());
			req.setInfo(info);
			req.setLocale(LOCALE);

			AccessLogin userInfo = AccessLogin.getInstance();
			req.setPassword(userInfo.getPassword());

			try {
				response = binding.register(req);
			} catch (Throwable t) {
				app.exception(t, false);
				// If we got here an exception was thrown. This means we might
				// need to re-attempt a bind, so we set binding to null.
				binding = null;
			}

			dialogDispose();
		}

		/**
		 * Method getResponse.
		 * 
		 * @return RegisterResponse
		 */
		RegisterResponse getResponse() {
			return response;
		}

		/**
		 * @see com.mathworks.activation.StudentActivationServiceWrapper.ActivatorTask#validate()
		 */
		boolean validate() {
			return response.isSuccess() || (null != response.getErrors());
		}
	}

	LocationsResponse getLocations() {
		LocationsTask task = new LocationsTask();

		String msg = app.getResources().getString(
				"status.locations");

		if (bind()) {
			showStatus(msg, task);
		} else {
			WIResourceBundle messages = app.getResources();
			WIOptionPane.show(app, messages.getString("matlab.failed"),
					messages.getString("matlab.failed.title"),
					JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
		}
		return task.getResponse();
	}

	private class LocationsTask extends ActivatorTask {
		private LocationsResponse response = new LocationsResponse();

		private LocationsTask() {
			super();
		}

		/**
		 * @see java.lang.Runnable#run()
		 */
		public void run() {
			LocationsRequest req = new LocationsRequest();

			// The language comes from the default locale at run time, unlike LOCALE, which was
			// fixed at class load.
			Locale locale = Locale.getDefault();

			req.setCountryCode(StudentActivator.getActivationInfo()
					.getSchoolLocation().getCode());
			req.setLanguageCode(locale.getLanguage());

			try {
				response = binding.getLocations(req);
			} catch (Throwable t) {
				app.exception(t, false);

				// If we got here an exception was thrown. This means we might
				// need to re-attempt a bind, so we set binding to null.
				binding = null;
			}

			dialogDispose();
		}

		LocationsResponse getResponse() {
			return response;
		}

		boolean validate() {
			return response.isSuccess() || (null != response.getErrors());
		}
	}

	/**
	 * Displays a dialog of the progress on the current Runnable item passed in
	 * the runnable param.
	 * 
	 * @param messageTxt
	 * @param runnable
	 *            may be ActivatorTask or BindTask
	 */
	private void showStatus(String messageTxt, Runnable runnable) {

		String title = app.getResources().getString(
				"status.title");
		// The dialog is modal, so showing it at the end blocks this thread until the task
		// hides it. The task must therefore be started before that call, and it must hide the
		// dialog on every path.
		JDialog dlg = new JDialog(app, title, true);
		WILabel message = new WILabel(messageTxt);
		Container content = dlg.getContentPane();
		content.setLayout(new GridBagLayout());
		GridBagConstraints cons = new GridBagConstraints();
		cons.fill = GridBagConstraints.HORIZONTAL; // width only

		cons.weightx = 1.0;
		cons.insets = new Insets(10, 10, 10, 10);

		content.add(message, cons);
		// Row 1 puts the progress bar below the message.
		cons.gridy = 1; // this controls the positioning and sequence.
		content.add(progress, cons);
		// The user cannot close the status dialog; only the running task hides it.
		dlg.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		dlg.pack();
		// The 250 x 150 base size is scaled through the font converter, and it replaces the size
		// chosen by pack().
		dlg.setSize(app.getFontConverter().getSize(250), app.getFontConverter().getSize(150));
		dlg.setLocationRelativeTo(null);

		// Only ActivatorTask and BindTask may be passed. The checks test TimerTask and Thread but
		// cast to those two classes, and any other Runnable would leave the modal dialog open with
		// nothing to close it.
		if (runnable instanceof TimerTask) {
			ActivatorTask task = (ActivatorTask) runnable;
			task.setDialog(dlg);
			timer.schedule(task, 0);
		} else if (runnable instanceof Thread) {
			BindTask thread = (BindTask) runnable;
			thread.setDialog(dlg);
			thread.start();
		}
		// Create a frame to host the dialog
		JFrame frame = new JFrame();
		// The zero-size off-screen frame is shown only while the wizard window is hidden. It is
		// disposed as soon as the modal dialog returns.
		if (!app.isVisible()) {
			frame.setBounds(-1000, -1000, 0, 0);
			frame.setTitle(title);
			frame.setIconImage(app.getIconImage());
			frame.setVisible(true);
		}

		// The dialog is shown on the event thread. Shown from another thread, it could be hidden
		// after it appears but before its modal wait starts, and that wait would never end.
		if (SwingUtilities.isEventDispatchThread()) {
			dlg.setVisible(true);
		} else {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						dlg.setVisible(true);
					}
				});
			} catch (Exception ex) {
				app.exception(ex, false);
			}
		}
		frame.dispose();
	}

	/**
	 * Method hasNetworkAccess. Returns true if the product has network access,
	 * false otherwise.
	 * 
	 * @return boolean
	 */
	static boolean hasNetworkAccess() {
		return sNetworkAccess;
	}

	/**
	 * Method setNetworkAccess.
	 * 
	 * @param in
	 */
	static void setNetworkAccess(boolean in) {
		sNetworkAccess = in;
	}

	/**
	 * Method setServiceLocation.
	 * 
	 */
	static void setServiceLocation(String serv) {
		service = serv;
	}

	/**
	 * Method exit.
	 */
	static void exit() {
		// Only stops the shared progress bar's animation.
		progress.setIndeterminate(false); // stop the progress bar animation.
	}
}
