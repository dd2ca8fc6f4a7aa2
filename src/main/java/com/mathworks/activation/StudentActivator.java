package com.mathworks.activation;

import com.mathworks.instwiz.InstWizard;
import com.mathworks.instwiz.WIEditorPane;
import com.mathworks.instwiz.WILogger;
import com.mathworks.instwiz.WIOptionPane;
import com.mathworks.instwiz.WIResourceBundle;
import com.mathworks.mlwebservices.svact.ActivateResponse;
import com.mathworks.mlwebservices.svact.ListElement;
import com.mathworks.util.NativeJavaSwitch;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Date;
import java.util.logging.Level;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public final class StudentActivator extends InstWizard
{
    private static ActivationInfo activationInfo;
    private static String matlabRoot = System.getProperty("user.dir") + File.separator; // default to the initial working directory
    private static boolean JUST_CHECK = false;
    private static final String VERSION = "1.0"; //$NON-NLS$
    private static final String RELEASE = "2007a"; //$NON-NLS$
    private static String ARCH = "none"; //$NON-NLS$
    private static boolean cancelEnabled = true;
    private static boolean startMatlab = false;
    private static boolean CANCELLED = false;
    private static StudentActivationServiceWrapper svawsWrapper;
    static final int LICENSE_PERPETUAL = 3650000;  // 3650000 days = 10000 years
    static final int LICENSE_EXPIRED = -10;
    static final int LICENSE_NONE = -1;
    private static StudentActivator instance;
    private static String resourcePath = "com.mathworks.activation.resources.RES_Activator";
    private static boolean fromMATLAB = false; //need to know if spawned from within MATLAB
    static final long TWENTYFOURHR = 1000L*60L*60L*24L;
    static boolean forcecheck = false;
    private boolean stateRead = false; // saved on exit only once the saved activation info has been read


    /**
     * Returns the instance of this StudentActivator.
     *
     * @return StudentActivator
     */
    public static StudentActivator getInstance ()
    {
        if (instance == null)
        {
            instance = new StudentActivator(resourcePath);
        }
        return instance;
    }

    /**
     * Constructor - call the super class and pass the name of the resource bundle.
     * @param resourcePath	Resource path (String) for the resource bundle.
     */
    StudentActivator (String resourcePath)
    {
        super(resourcePath);
    }

    /**
     * Runs the activation processs
     *
     * @param args Command line arguments passed to the activation wizard
     */
    void run (String[] args)
    {
        // disable native library loading through NativeJavaSwitch
        NativeJavaSwitch.setLoadingEnabled(false);

        // Get the message resources and set them in the super class
        WIResourceBundle resources = new WIResourceBundle(resourcePath, this);
        setResources(resources);

        // Set the icon
        setUpIcon();

        // Button factory
        setButtonFactory(new ActivatorButtonFactory(this));

        // Initialize the logger
        WILogger logger = new WILogger("com.mathworks.activation.StudentActivator", resourcePath, "TMW_svact.log");
        setLogger(logger);

        // Create an instance of the activation service wrapper
        svawsWrapper = new StudentActivationServiceWrapper(this);

        // Create an instance of the Activation info class
        activationInfo = new ActivationInfo(this);

        // Command line parsing
        for (int i = 0; i < args.length && args[i] != null; i++)
        {
            String arg = args[i];
            String title = resources.getString("error.args.title");

            if (arg.equalsIgnoreCase("-log")) //$NON-NLS$
            {
                // Get the full path filename to the log file
                i++;
                try
                {
                    logger.setLogPath(args[i]);
                }
                catch (ArrayIndexOutOfBoundsException aioobe)
                {
                    WIOptionPane.show(this, resources.getString("error.args.log"), title, JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION); //$NON-NLS$
                    exit();
                    return;
                }
            }
            else if (arg.equalsIgnoreCase("-root"))
            {
                // Get the MATLAB root directory
                i++;
                try
                {
                    // Check that the root argument is a directory; error if not.
                    String root = args[i];
                    if (new File(root).isDirectory())
                    {
                        matlabRoot = root.endsWith(File.separator) ? root : root + File.separator;
                    }
                    else
                    {
                        String msg = resources.getString("error.args.root1");
                        Object[] tokens = {root};
                        WIOptionPane.show(this, new MessageFormat(msg).format(tokens),
                                title, JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
                        exit();
                        return;
                    }
                }
                catch (ArrayIndexOutOfBoundsException aioobe)
                {
                    WIOptionPane.show(this, resources.getString("error.args.root2"), title, JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION); //$NON-NLS$
                    exit();
                    return;
                }
            }
            else if (arg.equalsIgnoreCase("-service"))
            {
                //Specify location of activation service
                i++;
                try
                {
                    StudentActivationServiceWrapper.setServiceLocation(args[i]);
                }
                catch (ArrayIndexOutOfBoundsException aioobe)
                {
                    WIOptionPane.show(this, resources.getString("error.args.service"), title, JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION); //$NON-NLS$
                    exit();
                    return;
                }
            }
            else if (arg.equalsIgnoreCase("-fromMatlab"))
            {
                // Invoked from within the MATLAB Window
                setFromMatlab(true);
            }
            else if (arg.equalsIgnoreCase("forcecheck"))
            {
                setForceCheck(true);

            }
            else if (arg.equalsIgnoreCase("-noMatlab"))
            {
                // Accepted but ignored
            }
            else if (arg.equalsIgnoreCase("-version"))
            {
                title = resources.getString("version.title"); //$NON-NLS$
                String msg = resources.getString("version.message"); //$NON-NLS$
                Object[] tokens = {VERSION};
                WIOptionPane.show(this, new MessageFormat(msg).format(tokens), title, JOptionPane.PLAIN_MESSAGE, JOptionPane.DEFAULT_OPTION);
                exit();
                return;
            }
            else if (arg.equalsIgnoreCase("-timeout"))
            {
                // Allow user to change the service timeout
                // from the command line.
                i++;
                StudentActivationServiceWrapper.setTimeout(Integer.parseInt(args[i]));
            }
            else if ((arg.equalsIgnoreCase("-help")) || (arg.equalsIgnoreCase("-h"))) //$NON-NLS$
            {
                title = resources.getString("help.title"); //$NON-NLS$
                String msg = resources.getString("help.text"); //$NON-NLS$
                WIOptionPane.show(this, msg, title, JOptionPane.INFORMATION_MESSAGE, JOptionPane.DEFAULT_OPTION);
                exit();
                return;
            }
            else
            {
                title = resources.getString("invalidopt.title"); //$NON-NLS$
                String msg = resources.getString("invalid.option"); //$NON-NLS$
                Object[] tokens = {arg};
                WIOptionPane.show(this, new MessageFormat(msg).format(tokens), title, JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
            }
        }

        // Write log header
        String logString = resources.getString("log.start"); //$NON-NLS$
        logger.log(Level.INFO, logString);

        // Write args in the log file
        logString = resources.getString("log.args"); //$NON-NLS$
        for (int i = 0; i < args.length; i++)
        {
            logString = logString.concat(' ' + args[i]);
        }
        logger.log(Level.INFO, logString);

        // MATLAB root must end with file separator
        if (!matlabRoot.endsWith(File.separator))
        {
            matlabRoot = matlabRoot + File.separator;
        }


        // Make sure I can run native funcs
        try
        {
            // Load the nativefcns library
            nativefcns.load();
        }
        catch (Throwable e)
        {
            String title = resources.getString("error.service.title"); //$NON-NLS$
            WIOptionPane.show(this, resources.getString("error.load"), title, JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION); //$NON-NLS$
            exit();
            return;
        }

        // Check for activation info
        try
        {
            String filename = matlabRoot + "activation" + File.separator + "activation.xml"; //$NON-NLS$
            FileInputStream fis = new FileInputStream(filename);
            BufferedInputStream bis = new BufferedInputStream(fis);
            XMLDecoder dec = new XMLDecoder(bis);
            ActivationInfo info = (ActivationInfo)dec.readObject();
            if (info != null)
            {
                activationInfo = info;
            }
            dec.close();
        }
        catch (Exception e)
        {
            // No saved activation info; keep the defaults
        }
        stateRead = true;


        // If a temporary or permanent license was already issued,
        // just check the activation status.
        if (activationInfo.getTempLicense() || activationInfo.getPermanantLicense())
        {
            JUST_CHECK = true;
        }
        if (!JUST_CHECK)
        {
            if (getDaysLeft() == LICENSE_PERPETUAL)
            {
                JUST_CHECK = true;
            }
        }

        addWindowListener(new ActivatorCancelAction(this));

        try
        {
            if (JUST_CHECK)
            {
                checkActivation();
            }
            else
            {
                initialActivation();
            }
        }
        catch (Throwable e)
        {
            exception(e, false);
            return;
        }
        waitUntilDone();
        exit();
    }

    /**
     *
     * This method will attempt to bind to the WS and do basic checking.
     * @param resources - reference to resource bundle
     * @param title - message box title
     */
    private void bindAndCheck(WIResourceBundle resources, String title)
    {
        if (svawsWrapper.bind())
        {
            StudentActivationServiceWrapper.setNetworkAccess(true);

            // Verify the student version proof
            ActivateResponse response = svawsWrapper.getLicense();

            // Schedule the next check for 24 hours from now
            long nowTime = new Date().getTime();
            Date nowPlusOneDay = new Date(nowTime + TWENTYFOURHR);
            activationInfo.setNextTimeChecked(nowPlusOneDay);
            if (!response.isSuccess())
            {
                // Display error messages
                showErrors(response.getErrors());
                StartFromMatlabPanel.getInstance().activatePanel();
                showGUI();
            }
            else
            {
                String status  = response.getEmailAddressStatus();
                ActivationStatus activationStatus = ActivationStatus.getActivationStatus(status);                    
                if (activationStatus.proofAuthenticated())
                {
                    // Tell user that they are licensed
                    WIOptionPane.show(this, resources.getString("check.yes"), title, JOptionPane.INFORMATION_MESSAGE, -1);
                    done();
                }
                else if (activationStatus.proofPending())
                {
                    // Tell user that the proof is still pending
                    int daysLeft = getDaysLeft();
                    Object[] tokens = {Integer.toString(daysLeft)};
                    WIOptionPane.show(this, new MessageFormat(resources.getString("check.no")).format(tokens), //$NON-NLS$
                            title, JOptionPane.INFORMATION_MESSAGE, -1);
                    done();
                }
                else if (activationStatus.proofDenied())
                {
                    WIOptionPane.show(this, resources.getString("check.webdenied"), title, JOptionPane.ERROR_MESSAGE, -1);
                    done();
                }
                else if (activationStatus.proofNotReceived() || activationStatus.proofCannotBeAuthenticated())
                {
                    if (activationStatus.proofCannotBeAuthenticated())
                    {
                        showErrors(response.getErrors());
                    }
                    StartFromMatlabPanel.getInstance().activatePanel();
                    showGUI();
                }
            }
        }
        else
        {
            WIOptionPane.show(this, resources.getString("matlab.failed"), resources.getString("matlab.failed.title"), JOptionPane.ERROR_MESSAGE, -1);
            done();
        }
    }
    
    /**
     * Check for activation. If the user is already activated then inform
     * them, otherwise tell them they have the number of days left and let
     * them try again if they want to.
     */
    private void checkActivation ()
    {
        int daysLeft = getDaysLeft();
        WIResourceBundle resources = getResources();
        String title = resources.getString("check.title"); //$NON-NLS$
        String yadayada;

        if (getFromMatlab())
        {
            if (!getForceCheck())
            {
                //Special case for MATLAB - don't connect if perpetual or 24hr hasn't expired yet
                if (daysLeft == LICENSE_PERPETUAL)
                {
                    done();
                    return;
                }
                if (daysLeft != LICENSE_EXPIRED)
                {
                    Date nextTime = activationInfo.getNextTimeChecked();
                    long nowTime = new Date().getTime();
                    if (nowTime < nextTime.getTime())
                    {
                        done();
                        return;
                    }
                }
            }
            else
            {
                if (daysLeft == LICENSE_PERPETUAL)
                {
                    WIOptionPane.show(this, resources.getString("check.yes"), title, JOptionPane.INFORMATION_MESSAGE, -1);
                    done();
                   return;
                }
            }
            
        }
        else
        {
            // Tell the user that they already have a perpetual license
            if (daysLeft == LICENSE_PERPETUAL)
            {
                WIOptionPane.show(this, resources.getString("check.yes"), title, JOptionPane.INFORMATION_MESSAGE, -1);
                done();
                return;
            }
        }

        if (daysLeft == StudentActivator.LICENSE_NONE)
        {
            // No Licenses
            yadayada = resources.getString("check.none");
        }
        else if (daysLeft == StudentActivator.LICENSE_EXPIRED)
        {
            yadayada = resources.getString("check.expired");
        }
        else if (daysLeft == StudentActivator.LICENSE_PERPETUAL)
        {
            yadayada = resources.getString("check.perpetual"); //$NON-NLS$
        }
        else
        {
            // Inform user. For example, "You have 16 days left to activate MATLAB."
            String msg = resources.getString("check.text");
            Object[] tokens = {Integer.toString(daysLeft)};
            yadayada = new MessageFormat(msg).format(tokens);
        }


        if ((activationInfo.getAlwaysConnect() == false) && (getForceCheck() == false))
        {
            // Create a modal JDialog parented by an invisible JFrame
            JFrame frame = new JFrame();
            frame.setBounds(-1000, -1000, 0, 0);
            frame.setTitle(title);    
            frame.setIconImage(getIconImage());

            WIOptionPane optionPane = new WIOptionPane();

            // We'll set it up so it looks like so:
            // "You have numDays left to activate".
            //                                  ______
            // Connect                          |check|
            //         ______                   ------
            //       |Yes   |  |No    |
            //       --------  --------

            // The Connect checkbox
            JCheckBox connectCB = new JCheckBox(resources.getString("connect.checkbox"), true); //$NON-NLS$

            WIEditorPane messagePane = new WIEditorPane(this, yadayada);

            // Create a list of all the stuff on the JOptionPane
            Object[] message = new Object[2];
            message[0] = messagePane;
            message[1] = connectCB;

            optionPane.setMessage(message);
            optionPane.setMessageType(JOptionPane.QUESTION_MESSAGE);
            optionPane.setOptionType(JOptionPane.YES_NO_OPTION);

            // Create and bring up the dialog.
            JDialog dialog = optionPane.createDialog(frame, title);

            dialog.setResizable(true);
            dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
            dialog.pack();
            dialog.setLocationRelativeTo(null);
            frame.setVisible(true);
            dialog.setVisible(true);
            frame.dispose();

            // remember connect
            if (connectCB.isSelected())
            {
                activationInfo.setAlwaysConnect(true);
            }
            else
            {
                activationInfo.setAlwaysConnect(false);
            }

            Integer selectedValue = (Integer)optionPane.getValue();
            if (selectedValue.intValue() == JOptionPane.YES_OPTION)
            {
                //Bind() to service
                bindAndCheck(resources, title);
            }
            else
            {
                long nowTime = new Date().getTime();
                Date nowPlusOneDay = new Date(nowTime + TWENTYFOURHR);
                activationInfo.setNextTimeChecked(nowPlusOneDay);
                if (getFromMatlab())
                {
                    //show ProofLater panel to force a launch of proof later functions
                    ProofLaterPanel.getInstance().activatePanel();
                    showGUI();
                }
                else
                {
                    done();
                }
            }
        }
        else
        {
            //Bind() to service
            bindAndCheck(resources, title);
        }
    }

    /**
     * Collect the information for activation. Brings up the wizard
     * with the information panel.
     */
    void initialActivation()
    {
        InformationPanel.getInstance().activatePanel();
        showGUI();
    }



// NATIVE METHODS

    /**
     * This method returns the number of day left to activate MATLAB.
     * If this is negative, it means the product has expired.
     * @return int number of days left to acive the product.
     */
    static int getDaysLeft ()
    {
        String lictmp2;
        String lictmp1;

        if (isWindows())
        {
            lictmp1 = matlabRoot + "bin" + File.separator + getArch() + File.separator + "demo.lic";
            lictmp2 = matlabRoot + "bin" + File.separator + getArch() + File.separator + "license.dat";
        }
        else
        {
            lictmp1 = matlabRoot + "etc" + File.separator + "demo.lic";
            lictmp2 = matlabRoot + "etc" + File.separator + "license.dat";
        }
        int days;

        // First check for permanent license
        days = nativefcns.GetExpireDays(lictmp2);

        if (days == LICENSE_PERPETUAL)
        {
            return days;
        }
        else
        {
            // Otherwise check the demo license
            days = nativefcns.GetExpireDays(lictmp1);
        }

        // Return the value.
        // -1: if there is no license file.
        // N : where N is some positive number: number of days left to activate
        // -10: if the trial period has expired.
        return days;
    }

    /**
     * Returns the days-left text: the number of days left, or that there is no license yet, or
     * that the license has expired.
     * @return the days-left text.
     */
    String getDaysExpiredMsg ()
    {
        int daysLeft = getDaysLeft();
        WIResourceBundle resources = getResources();
        if (daysLeft == LICENSE_NONE)
        {
            return resources.getString("days.none");
        }
        else if (daysLeft < 0)
        {
            return resources.getString("days.expired");
        }
        Object[] tokens = {Integer.toString(daysLeft)};
        return new MessageFormat(resources.getString("days.left")).format(tokens);
    }

    /**
    * Writes the license file to disk.
    * @param licenseArray	The license lines to write.
    * @param fileName The name of the license file.
    * @param append Append to the file or rewrite it.
    */
    void writeLicenseFile (String[] licenseArray, String fileName, boolean append)
    {
        String lineSeparator = System.getProperty("line.separator"); //$NON-NLS$
        String filename = "";
        if (isWindows())
        {
                filename =  getMatlabRoot() + "bin" + File.separator + getArch() + File.separator + fileName;
        }
        else
        {
                filename =  getMatlabRoot() + "etc" + File.separator + fileName;
        }
        // change the license path to be writable
        nativefcns.changeFileAttribute(filename, "w");
        File licenseFile = new File(filename);
        File parent = licenseFile.getParentFile();
        parent.mkdirs();

        if (!licenseFile.isFile())
        {
            //Make folder writable
            nativefcns.changeFileAttribute(parent.getAbsolutePath(), "w");
        }

        if ((licenseFile.isFile() && licenseFile.canWrite()) ||
            (!licenseFile.isFile() && parent.canWrite()))
        {
            try
            {
                FileWriter outfile;
                outfile = new FileWriter(licenseFile, append);

                for (int i = 0; i < licenseArray.length; i++)
                {
                    outfile.write(licenseArray[i] + lineSeparator);
                }

                outfile.close();
            }
            catch (IOException ioe)
            {
                WIResourceBundle resources = getResources();
                String title = resources.getString("error.title"); //$NON-NLS$
                Object[] tokens = {filename};
                WIOptionPane.show(this, new MessageFormat(resources.getString("error.save")).format(tokens), title, JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
            }
        }
        else
        {
            WIResourceBundle resources = getResources();
            Object[] tokens = {filename};
            WIOptionPane.show(this, new MessageFormat(resources.getString("error.perm")).format(tokens), resources.getString("error.title"), JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
        }
    }


// END NATIVE METHODS

    /**
     * Run the StudentActivator
     *
     * @param args
     */
    public static void main (String args[])
    {
        instance = new StudentActivator(resourcePath);
        instance.run(args);
    }

    /**
     * Do all of the final cleanup and exit the JVM.
     */
    protected final void exit ()
    {
        StudentActivationServiceWrapper.exit();

        // save activation info
        if (stateRead)
        {
            serialize();
        }

        // start MATLAB (if requested)
        startMatlab();

        disposeAndCloseLog(JOptionPane.OK_OPTION);

        // Call the system exit here on Mac platforms to end the JVM.
        if (StudentActivator.isMac() || StudentActivator.isMaci())
        {
            System.exit(0);
        }
    }

    /**
     * Tells MATLAB to Launch or not.
     * @param launch If true then Launch.
     */
    static void setStartMatlab(boolean launch)
    {
        startMatlab = launch;
    }


    /**
     * Opens MATLAB, if we are supposed to
     */
    private void startMatlab ()
    {
        if (isWindows())
        {
            boolean matlabRunning = nativefcns.isMatlabRunning();

            // If MATLAB is running then don't start MATLAB
            if (startMatlab)
            {
                if (matlabRunning)
                {
                    // MATLAB is already running; nothing to do
                }
                else if (!CANCELLED)
                {
                    // Use matlab.bat to launch MATLAB
                    String startCommand = getMatlabRoot() + "bin" + File.separator + "matlab.bat";
                    try
                    {
                        String[] sd = {startCommand, "-sd", "$documents\\MATLAB"};
                        Runtime.getRuntime().exec(sd);
                    }
                    catch (Throwable t)
                    {
                        exception(t, false);
                    }
                }
            }
        }
    }


    /**
     * Attempts to save the activation info to disk.
     *
     * @return the written file, if successful, null otherwise.
     */
    File serialize ()
    {
        String filename = matlabRoot + "activation" + File.separator + "activation.xml"; //$NON-NLS$
        File file = new File(filename);

        File parent = file.getParentFile();
        parent.mkdirs();
        if (file.isFile())
        {
            nativefcns.changeFileAttribute(filename, "w"); //$NON-NLS$
        }

        if ((file.isFile() && file.canWrite()) ||
            (!file.isFile() && parent.canWrite()))
        {
            FileOutputStream fos = null;
            BufferedOutputStream bos = null;
            try
            {
                fos = new FileOutputStream(file);
                bos = new BufferedOutputStream(fos);
                XMLEncoder enc = new XMLEncoder(bos);
                enc.writeObject(activationInfo);
                enc.close();
                return file;
            }
            catch (Throwable t)
            {
                WIResourceBundle resources = getResources();
                Object[] tokens = {filename};
                WIOptionPane.show(this, new MessageFormat(resources.getString("error.save")).format(tokens), resources.getString("error.title"), JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION); //$NON-NLS$
            }
            finally
            {
                if (fos != null)
                {
                    try
                    {
                        fos.close();
                    }
                    catch (IOException ioe)
                    {
                        exception(ioe, false);
                    }
                }
                if (bos != null)
                {
                    try
                    {
                        bos.close();
                    }
                    catch (IOException ioe)
                    {
                        exception(ioe, false);
                    }
                }
            }
        }
        else
        {
            WIResourceBundle resources = getResources();
            Object[] tokens = {filename};
            WIOptionPane.show(this, new MessageFormat(resources.getString("error.perm")).format(tokens), resources.getString("error.title"), JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
        }
        return null;
    }

    /**
     * Enables or disables cancelling.
     *
     * @param bool True to enable cancel, false otherwise.
     */
    static void setCancelEnabled (boolean bool)
    {
        cancelEnabled = bool;
    }

    static boolean isCancelEnabled ()
    {
        return cancelEnabled;
    }

    /**
     * @return True - if Windows box.
     */
    static boolean isWindows()
    {
        String arch = getArch();
        return (arch.equalsIgnoreCase("win32") || arch.equalsIgnoreCase("win64"));
    }

    /**
     * @return True - if Linux box.
     */
    static boolean isLinux()
    {
        String arch = getArch();
        return (arch.equalsIgnoreCase("glnxa64") || arch.equalsIgnoreCase("glnx86"));
    }


    /**
     * @return True - if Mac box.
     */
    static boolean isMac()
    {
        String arch = getArch();
        return (arch.equalsIgnoreCase("mac"));
    }

    /**
     * @return True - if Intel Mac box.
     */
    static boolean isMaci()
    {
        String arch = getArch();
        return (arch.equalsIgnoreCase("maci"));
    }


    /**
     * Returns the activation information.
     *
     * @return The activation information.
     */
    static ActivationInfo getActivationInfo()
    {
        return activationInfo;
    }

    /**
     * Returns the boolean to tell whether we are just checking or not.
     *
     * @return The boolean to tell if we are just checking or not.
     */
    static boolean justCheckingActivation()
    {
        return JUST_CHECK;
    }

    /**
     * Get matlab root
     * @return MATLAB root
     */
    static String getMatlabRoot()
    {
        return matlabRoot;
    }

    /**
     * Return the version number of this build.
     * @return The current version.
     */
    static String getVersion()
    {
        return VERSION;
    }

    /**
     * Return the release number of this build.
     * @return The current release.
     */
    static String getRelease()
    {
        return RELEASE;
    }

    /**
     * Launches dialog boxes to display errors in the response object
     * @param errors - the list of errors
     */
    void showErrors(ListElement[] errors)
    {
        WIResourceBundle resources = getResources();
        String title = resources.getString("error.service.title"); //$NON-NLS$
        if (errors != null && errors.length > 0)
        {
            for (int i = 0; i < errors.length; i++)
            {
                ListElement error = errors[i];
                String desc = error.getDescription();
                String code = error.getCode();
                Object[] tokens = {code, desc};
                String msg = resources.getString("error.service"); //$NON-NLS$
                WIOptionPane.show(this,new MessageFormat(msg).format(tokens), title, JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
            }
        }
    }
   

    /**
     * Gets the hostid
     *
     * @return The hostid
     */
    static String getHostId ()
    {
        StringBuffer hostid = new StringBuffer(128);
        StringBuffer other = new StringBuffer(128);
        StringBuffer hostname = new StringBuffer(128);
        StringBuffer firstas5 = new StringBuffer(128);

        // gets the string for this hostid
        nativefcns.GetHostId(hostid, other, hostname, firstas5);

        String result = null;
        if (isWindows())
        {
            result = firstas5.toString();
        }
        else
        {
            // keep only the part before the first space
            int result1 = hostid.indexOf(" "); //$NON-NLS$
            if (result1 > -1)
            {
                hostid = hostid.delete(result1, hostid.length());
            }

            String hostidString = hostid.toString().replaceAll("\"", ""); //$NON-NLS$ $NON-NLS$
            StringBuffer hostidSbuffer = new StringBuffer(hostidString);
            if ((hostidSbuffer.length() > 0) &&
                    (Long.parseLong(hostidString, 16) > 0))
            {
                // pad with leading zeros to 12 characters
                while (hostidSbuffer.length() < 12)
                {
                    hostidSbuffer = hostidSbuffer.insert(0, '0');
                }
                result = hostidSbuffer.toString();
            }
            else
            {
                result = "Unknown";
            }

        }
        return result;
    }

    /**
     * Returns the platfrom or arch
     *
     * @return The platform or architecture.
     */
    static String getArch ()
    {
        if (ARCH.equalsIgnoreCase("none"))
        { //$NON-NLS$
            String name = System.getProperty("os.name");  //$NON-NLS$
            String simpleArch = System.getProperty("os.arch");  //$NON-NLS$
            String result;

            if (name.startsWith("Mac OS"))
            {
                if ("i386".equalsIgnoreCase(simpleArch))
                {
                    result = "maci"; //$NON-NLS$
                }
                else
                {
                    result = "mac"; //$NON-NLS$
                }
            }
            else if (name.startsWith("Windows"))
            {
                if (simpleArch != null && simpleArch.indexOf("64") != -1)
                {
                    result = "win64"; //$NON-NLS$
                }
                else
                {
                    result = "win32"; //$NON-NLS$
                }
            }
            else if (name.indexOf("Linux") != -1)
            {
                if (simpleArch != null && simpleArch.indexOf("64") != -1)
                {
                    result = "glnxa64"; //$NON-NLS$
                }
                else
                {
                    result = "glnx86"; //$NON-NLS$
                }
            }
            else if (name.indexOf("SunOS") != -1)
            {
                result = "sol2"; //$NON-NLS$
            }
            else
            {
                result = "unknown"; //$NON-NLS$
            }
            ARCH = result;
        }
        return ARCH;
    }

    /**
     * Returns the location of the activation FAQ page.  Either on the web, or a
     * local version
     * @return the FAQ location
     */
    static String getFaqLocation()
    {
        String location = "";
        if (StudentActivationServiceWrapper.hasNetworkAccess())
        {
            location = "http://www.vendor.example/academia/student_version/faq/";
        }
        else
        {
            location = getMatlabRoot() + "activation" + File.separator + "activationfaq.html"; //$NON-NLS$
        }
        return location;
    }

    /**
     * Returns the activation service wrapper
     * @return the activation service wrapper
     */
    static StudentActivationServiceWrapper getServiceWrapper()
    {
        return svawsWrapper;
    }

    static boolean getFromMatlab()
    {
        return fromMATLAB;
    }

    static void setFromMatlab(boolean from)
    {
        fromMATLAB = from;
    }

    static boolean getForceCheck()   {
       return forcecheck;    }

    static void setForceCheck(boolean fc)
    {
        forcecheck = fc;
    }

}
