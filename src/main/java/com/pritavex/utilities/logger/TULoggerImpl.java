package com.pritavex.utilities.logger;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.pritavex.utilities.TUConfiguration;
import com.pritavex.utilities.TUException;
import com.pritavex.utilities.TUUploadFile;
import com.pritavex.utilities.TUUtilityFunctions;
import com.pritavex.utilities.connection.TUConnectionInformation;
import com.pritavex.utilities.googleplayservices.TUGooglePlayLocationServices;
import com.pritavex.utilities.networkcontrol.TUNetworkQueue_Controller;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * TULogger is a very simple logging class to capture log entries for error 
 * tracking.  This class will take TULoggerConfig object and parse it into data that 
 * this class can use.  The purpose of this class is to capture log messages for future analysis
 * The way logs are conducted are as follows
 * 
 * 
 * Each message is written as a pipe separated line to the main log file.
 * On export the lines are converted to JSON, zipped together with the device information
 * and uploaded.
 * 
 */
public final class TULoggerImpl extends TULogger
{
    /**
     * Compile-time switch for logToConsole; when false, no message from this class reaches the
     * Android log.
     */
    private final static boolean isConsoleLoggingTurnedOn = true;
    private final static String TAG = "TULoggerImpl";
    /**
     * 1024 * 1024 = 1,048,576 bytes. Once the tracked directory size reaches this, new lines are
     * no longer written to the main log file.
     */
    private final static long HARDDIRLIMIT = 1024l * 1024l; // 1 MB
    /**
     * 524,288 bytes. From this size on, every logged line also asks for the logs to be concluded
     * (exported or cleared).
     */
    private final static long SOFTDIRLIMIT = HARDDIRLIMIT / 2l; // 0.5 MB
    private final TULoggerConfig configuration; // hold the configuration.  used for reinitializing the log
    private BufferedWriter out;
    private long logDirectorySize;
    private boolean isHardLimitReached;
    /**
     * Always false, because it is ANDed with the literal false.
     */
    private final boolean shouldZipJsonCheck = isConsoleLoggingTurnedOn && false;
    /**
     * Set before an export is started or queued and cleared when it ends, so that only one export
     * runs at a time.
     */
    public volatile boolean isExporting = false;
    /**
     * Only set to true by initialize once the device info file is written and the main writer is
     * open. While false, log writes nothing to file.
     */
    private volatile boolean isInitialized = false; // just disable all logging if this goes wrong
    /**
     * How long exporting stays switched off after too many consecutive failures. The default
     * 3,600,000 ms is one hour.
     */
    private long exportWaitingPeriod = 3600000L; // 1 hour
    /**
     * After this many consecutive failed exports, shouldExport turns exporting off until the timer
     * resets it.
     */
    private int numberOfConsecutiveExportsToAttempt = 3;
    private boolean shouldExport = true;
    private int exportFailCount = 0;
    Timer timer;
    /**
     * The logger that logRunnable exports. It is assigned just before the runnable is queued,
     * because a static runnable has no logger of its own.
     */
    private static TULogger thisLogger = null;
    /**
     * Queued on the network queue. Runs the blocking conclude with isDebug false, so the upload
     * happens only while the error preference is set; otherwise the logs are cleared.
     */
    private static Runnable logRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            if(thisLogger != null)
            {
                thisLogger.concludeLogsBlocking(false);
            }
        }
    };

    /**
     * Constructor
     * @param initWith
     */
    TULoggerImpl(TULoggerConfig initWith)
    {
        this.configuration = initWith;
        initialize();
    }

    /**
     * Recursively get the Directory size
     * @param dir
     * @return
     */
    private static long getDirectorySize(File dir)
    {
        long size = 0;
        if (dir.exists())
        {
            File[] fileList = dir.listFiles();
            for (int i = 0; i < fileList.length; i++)
            {
                if (fileList[i].isDirectory())
                {
                    size = size + getDirectorySize(fileList[i]);
                }
                else
                {
                    size = size + fileList[i].length();
                }
            }
        }
        return size;
    }

    /**
     * Checks whether the payload contains any messages
     * @param objectToSend
     * @return
     */
    static boolean greaterThanZeroMessages(JSONObject objectToSend)
    {
        boolean containsMessages = false;
        try
        {
            JSONArray messageArray = (JSONArray) objectToSend.get("messages");
            if (messageArray.length() > 0)
            {
                containsMessages = true;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return containsMessages;
    }

    /**
     * Initialize the Configuration
     */
    private synchronized void initialize()
    {
        if (isValidConfiguration()) // test if not null
        {
            if (!this.configuration.getMainLogDirectory().exists()) // make the directory if it doesn't exist
            {
                this.configuration.getMainLogDirectory().mkdirs();
            }
            // refreshDeviceInfoFile runs first. If it fails, reopenMainBuffer is skipped and the
            // logger stays uninitialized.
            if (refreshDeviceInfoFile() && reopenMainBuffer()) // if not valid file then... error, if valid, place into the file
            {
                refreshDirectorySize();
                refreshHardLimit(); // update the HardLimit information				
                isInitialized = true;
                return;
            }
        }
        // cannot configure
        logToConsole(TUBaseLogCode.ERROR.low, TAG, "TULogger configuration invalid.  Logger not initialized.");
    }

    private void refreshHardLimit()
    {
        // Strictly greater than, so a directory of exactly 1,048,576 bytes is not yet over the
        // limit here. log uses >= for the same check.
        isHardLimitReached = logDirectorySize > HARDDIRLIMIT;
    }

    private void refreshDirectorySize()
    {
        File dir = this.configuration.getMainLogDirectory();
        this.logDirectorySize = getDirectorySize(dir);
    }

    // check the configuration to see if it is valid
    private boolean isValidConfiguration()
    {
        // Every field used later must be non-null. A null config makes initialize log an error and
        // leave logging disabled.
        return (this.configuration != null
                && this.configuration.getContext() != null
                && this.configuration.getDbVer() != null
                && this.configuration.getDeploymentKey() != null
                && this.configuration.getMainDeviceInfoFile() != null
                && this.configuration.getMainLogDirectory() != null
                && this.configuration.getMainLogFile() != null
                && this.configuration.getSdkReportingName() != null
                && this.configuration.getSdkVer() != null);
    }

    private boolean refreshDeviceInfoFile()
    {
        boolean success = false;
        BufferedWriter bw;
        try
        {
            // false means the file is truncated, so it always holds exactly one current device
            // JSON object.
            bw = new BufferedWriter(new FileWriter(
                    this.configuration.getMainDeviceInfoFile(),
                    false));
            bw.write((new DeviceInformation(this.configuration)).toStringJSON());
            bw.flush();
            bw.close();
            success = true;
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return success;
    }

    private boolean reopenMainBuffer()
    {
        boolean success = true;
        try
        {
            // Closes any previous writer before replacing it, so reinitializing does not leave an
            // open handle.
            if (this.out != null)
            {
                this.out.close();
            }
            // Append mode keeps lines already in the main log across reinitialization.
            this.out = new BufferedWriter(new FileWriter(this.configuration.getMainLogFile(), true));
        }
        catch (IOException ioe)
        {
            ioe.printStackTrace();
            success = false;
        }
        return success;
    }    

    /**
     * Clear the log directory
     * WARNING: all logs before the call to clearLogs will be deleted
     */
    @Override
	public synchronized void clearLogs()
    {
        // Turned off first so log writes nothing while files are being deleted. initialize turns
        // it back on.
        isInitialized = false;
        Log.i(TAG, "Emptying log directory: " + this.configuration.getMainLogDirectory().getAbsolutePath());
        File[] theList = this.configuration.getMainLogDirectory().listFiles();
        Log.d(TAG, "Removing files ~" + theList.length + " from log directory.");
        // Only plain files are deleted. Subdirectories and their contents are kept.
        for (File f : theList)
        {
            if (f.isFile())
            {
                Log.i(TAG, "Deleting file: " + f.getAbsolutePath());
                f.delete();
            }
        }
        initialize();/// restart the log
        // Clears the error flag, so later conclude calls clear the logs instead of exporting them
        // until a new error is logged.
        setHasErrorPref(false);
    }
   
    /**
     * Exports the logs in the background if in debug mode or an error was logged, otherwise clears them
     * @param isDebug
     */
    @Override
    public synchronized void exportAndClearLogs(boolean isDebug)
    {
        if (isDebug || getHasErrorPref()) // if has error pref or is Debug
        {
            doWifiExport();
        }
        else
        {
            clearLogs();
        }
    }

    /**
     * Uploads the logs on the calling thread if in debug mode or an error was logged, otherwise clears them
     * @param isDebug
     */
    @Override
    public synchronized void concludeLogsBlocking(boolean isDebug)
    {
        if (isDebug || getHasErrorPref()) // if has error pref or is Debug
        {
            // Called with false, so it follows the failure count and may start the one-hour
            // back-off timer.
            boolean export = shouldExport(false);
            boolean wifiOn = TUConnectionInformation.isOnWifi(this.configuration.getContext());
            if (wifiOn && export)
            {
                // Runs the upload on the calling thread and blocks until the upload and
                // reinitialization are done.
                this.isExporting = true;
                this.uploadLogsBlocking();
            }
            else
            {
                logToConsole(TUBaseLogCode.WARNING.low, "TULog", "Connect to Wifi To Upload Error Logs");
            }
        }
        else
        {
            clearLogs();
        }
        this.isExporting = false;
    }
    
    /**
     * Queues a log export if in debug mode or an error was logged, otherwise clears the logs
     * @param isDebug
     */
    @Override
    public void concludeLogs(boolean isDebug)
    {
        if (isDebug || getHasErrorPref()) // if has error pref or is Debug
        {
            addMessageLogsToNetworkQueue();
        }
        else // no error pref, clear the logs
        {
            clearLogs();
        }
    }

    /**
     * Adds a blocking log export to the network queue when on wifi and exporting is allowed
     */
    private void addMessageLogsToNetworkQueue()
    {        
        // Checked both before and after the wifi test, so a flag set in the meantime still stops a
        // second export from being queued.
        if(!isExporting) // no need to export if exporting
        {
            boolean shouldExport = shouldExport(false);
            boolean wifiOn = TUConnectionInformation.isOnWifi(this.configuration.getContext());
            if (wifiOn && shouldExport) // if on wifi and allowed to export
            {
                if(!isExporting)
                {
                    this.isExporting = true;
                    // Must be assigned before queuing, because logRunnable reads this static field
                    // when it runs.
                    TULoggerImpl.thisLogger = this;
                    logToConsole(TUBaseLogCode.WARNING.low, TAG, "Adding to Queue: Export Logs at time: " + System.currentTimeMillis());
                    String exportTag = TUNetworkQueue_Controller.ExportLogsSDKTag;

                    // app logs are queued under their own tag
                    if (this.configuration.getSdkReportingName().equals("TNATAppLogs"))
                    {
                        exportTag = TUNetworkQueue_Controller.ExportLogsAppTag;
                    }                

                    TUNetworkQueue_Controller.addToEndOfQueue(logRunnable, exportTag);
                }
            }
            else
            {
                String msg = "Unable to export at this time";
                if(!wifiOn){msg = "Connect to Wifi To Upload Error Logs";}
                logToConsole(TUBaseLogCode.WARNING.low, "TULog", msg);
            }
        }
    }
    
    /**
     * log to file the data store
     *
     * @param code
     * @param className
     * @param msg
     * @param stackTrace
     */
    @Override
    public synchronized void log(
            int code,
            String className,
            String msg,
            String stackTrace)
    {
        if (isInitialized)
        {
            // The error flag is saved even when the hard limit blocks writing, so the next
            // conclude still exports.
            boolean isError = TUBaseLogCode.isError(code);
            if (isError) // set the error pref
            {
                setHasErrorPref(true);
            }
            if (isHardLimitReached)
            {
                // At the hard limit, nothing is written and the call only tries to export or
                // clear.
                concludeLogs(false);
            }
            else
            {
                long timestamp = System.currentTimeMillis();
                String toWrite;
                String NEW_LINE = System.getProperty("line.separator");
                if (stackTrace == null)
                {
                    stackTrace = "";
                }
                // Each record must stay on one line with its fields apart, because loadMessages reads
                // the file one line per message and splits it at each pipe.
                if (stackTrace.contains(NEW_LINE))
                {
                    stackTrace = stackTrace.replace(NEW_LINE, " ");
                }
                stackTrace = stackTrace.replaceAll("[|\r\n]", " ");
                String text = String.valueOf(msg).replaceAll("[|\r\n]", " ");
                String name = String.valueOf(className).replaceAll("[|\r\n]", " ");
                if(isError)
                {
                	double LastKnownLatitude = TUGooglePlayLocationServices.getLastKnownLatitude();
                	double LastKnownLongitude = TUGooglePlayLocationServices.getLastKnownLongitude();
                	double LastKnownAltitude = TUGooglePlayLocationServices.getLastKnownAltitude();
                	// A location is recorded only when all three coordinates differ from the
                	// default error code. Otherwise 0.0 is written for each.
                	if(LastKnownLatitude != TUException.getDefaultErrorCode() &&
                			LastKnownLongitude != TUException.getDefaultErrorCode() &&
                			LastKnownAltitude != TUException.getDefaultErrorCode())
                	{
                		// Field order is timestamp|code|message|stackTrace|className|lat|lon|alt.
                		// loadMessages reads fields 0 to 7 by these positions.
                		toWrite = String.valueOf(timestamp) + "|" + String.valueOf(code) + "|" + text + "|" + stackTrace + "|" + name + "|"
                            + String.valueOf(LastKnownLatitude) + "|" + String.valueOf(LastKnownLongitude) + "|" + String.valueOf(LastKnownAltitude);
                	}
                	else
                	{
                		toWrite = String.valueOf(timestamp) + "|" + String.valueOf(code) + "|" + text + "|" + stackTrace + "|" + name + "|"
                            + "0.0" + "|" + "0.0" + "|" + "0.0";
                	}
                }
                else
                {
                	toWrite = String.valueOf(timestamp) + "|" + String.valueOf(code) + "|" + text + "|" + stackTrace + "|" + name + "|"
                            + "0.0" + "|" + "0.0" + "|" + "0.0";
                }
                // The size is taken before this line is added. Example: at 1,048,570 bytes the
                // hard limit is set now, so writeToFile skips this line.
                long sizeBeforeWrite = this.logDirectorySize; // check before adding more stuff
                if (sizeBeforeWrite >= HARDDIRLIMIT)
                {
                    this.isHardLimitReached = true;
                }
                writeToFile(toWrite); 
                // Once the soft limit is reached, or on any error, each logged line also triggers
                // a conclude (export or clear).
                if (sizeBeforeWrite >= SOFTDIRLIMIT 
                        || isError)
                {
                    concludeLogs(false);
                }
                logToConsole(code, className, msg);
            }
        }
        else
        {
            logToConsole(TUBaseLogCode.WARNING.low, TAG, "TULogger not initialized correctly.  Logging disabled.");
        }
    }

    private void logToConsole(int code, String className, String msg)
    {
        if (isConsoleLoggingTurnedOn)
        {
            // Error is checked first, then warning, then info. Any other code is logged at debug
            // level.
            if (TUBaseLogCode.isError(code))
            {
                Log.e(className, msg);
            }
            else if (TUBaseLogCode.isWarning(code))
            {
                Log.w(className, msg);
            }
            else if (TUBaseLogCode.isInfo(code))
            {
                Log.i(className, msg);
            }
            else
            {
                Log.d(className, msg);
            }
        }
    }

    private synchronized void writeToFile(String message)
    {
        try
        {
            // At the hard limit the line is dropped, but the writer is still flushed.
            if (this.isHardLimitReached == false)
            {
                this.out.write(message + "\n");
                // The size is estimated from character count plus one for the newline. Multi-byte
                // characters take more bytes on disk than counted here.
                logDirectorySize = logDirectorySize + (message.length() + 1); // add one for the new line character
            }
            this.out.flush();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }    

    // start the blocking network task
    public void uploadLogsBlocking()
    {
        boolean isUploadSuccessful = parseAndUploadLogs();
        // The upload deletes the log files on success, so initialize recreates them and turns
        // logging back on.
        initialize();//reinit the logs
        if (isUploadSuccessful)
        {
            logToConsole(TUBaseLogCode.INFO.low, "TULog", "Logs Uploaded Successfully");
            // A success resets the failure count, so a later failure starts counting again from 0.
            this.exportFailCount = 0;
        }
        else
        {
            logToConsole(TUBaseLogCode.ERROR.low, "TULog","Logs Failed to Upload Successfully");
            exportFailCount++;
        }
    }

    /**
     * Starts a background log export when on wifi and exporting is allowed
     */
    public void doWifiExport()
    {
        boolean shouldExport = shouldExport(false);
        boolean wifiOn = TUConnectionInformation.isOnWifi(this.configuration.getContext());
        if (wifiOn && shouldExport) // if on wifi and allowed to export
        {        
            if(!isExporting)
            {
                this.isExporting = true;
                // The upload runs in an AsyncTask. ExportLog updates isExporting and the failure
                // count when it finishes.
                TUUtilityFunctions.executeConncurrentAsync(new ExportLog(), new Void[0]);
            }
        }
        else
        {
            String msg = "Unable to export at this time";
            if(!wifiOn){msg = "Connect to Wifi To Upload Error Logs";}
            logToConsole(TUBaseLogCode.WARNING.low, "TULog", msg);
        }
    }

    
    /**
     * Zips and uploads the logs, clearing them on success
     *
     * @return true if the upload succeeded
     */
    private synchronized boolean parseAndUploadLogs()
    {
        boolean uploaded = false;
        try
        {
            File zFile = smartZipDirectory();
            // The logs are cleared only after a successful upload. On failure the zip stays in the
            // directory and is reused by the next export.
            if(uploadZipFile(zFile))
            {
                this.clearLogs(); //delete the log files i.e. clear
                uploaded = true;
            }
        }
        catch(Exception e)
        {
            logToConsole(TUBaseLogCode.ERROR.high, TAG, e.getMessage());
        }
        return uploaded;
    }

    /**
     * Dead simple zip operations
     * @return the zip file to upload or null on failure
     */
    public File smartZipDirectory()
    {
        try
        {
            File jsonFile = null;
            String toWrite = null;
            // A timestamp suffix keeps the payload name unique. The zip later uses the same name
            // plus ".zip".
            String jsonFileName = this.configuration.getMainLogFile().getAbsolutePath() + "_" + System.currentTimeMillis();

            JSONObject objectToSend = this.getJSONToSend(); // get Json payload
            if(objectToSend == null)
            {
                return null;
            }
            // the payload is skipped only when the hard limit is reached and there are no messages
            if (!this.isHardLimitReached || greaterThanZeroMessages(objectToSend))
            {
                try
                {
                    jsonFile = new File(jsonFileName);
                    FileWriter fw = new FileWriter(jsonFile);//write to file system
                    BufferedWriter out = new BufferedWriter(fw);
                    toWrite = objectToSend.toString();
                    out.write(toWrite);
                    out.close();
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                    if (jsonFile != null && jsonFile.isFile())
                    {
                        jsonFile.delete();
                    }
                }
                finally
                {
                    System.out.println("Json payload size = " + toWrite.length());
                }
            }
            // delete the main log file so we can zip the folder
            this.configuration.getMainLogFile().delete();
            this.configuration.getMainDeviceInfoFile().delete();
                       
            String zFileName = jsonFileName + ".zip";
            File zFile = new File(zFileName);
            File oldZipFile = null;
            try
            {
                ArrayList<File> zipFiles = TUUtilityFunctions.findFilesWithExtension(this.configuration.getMainLogDirectory(), "zip");
                File[] jsonFiles = {jsonFile};
                // Only the first zip found is reused. The JSON file is appended to it, and it is
                // renamed to the new name.
                if(zipFiles.size() >= 2)
                {
                    logToConsole(TUBaseLogCode.ERROR.low, "TULog", "Multiple zip files found when only 1 is expected");
                    oldZipFile = zipFiles.get(0);
                }
                else if(zipFiles.size() == 1)
                {
                    oldZipFile = zipFiles.get(0);
                }

                if (oldZipFile != null)
                {
                    if (jsonFiles != null){TUUtilityFunctions.addFilesToExistingZip(oldZipFile, jsonFiles);}
                    oldZipFile.renameTo(zFile);
                }
                else
                {
                    TUUtilityFunctions.zipDirectory(this.configuration.getMainLogDirectory(),zFile);
                }

                // The JSON file is deleted once it is inside the zip, so the next export does not
                // zip it again.
                if (jsonFile != null && jsonFile.exists())
                {
                    jsonFile.delete();
                }

                if (zFile != null && !zFile.exists())
                {
                    return null;
                }
                // print the size of zip file
                System.out.println("Zip file size = " + zFile.length());
                return zFile;
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                return null;
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
    }
    
    private boolean uploadZipFile(File zFile)
    {
        boolean upload = false;
        try
        {
            // Any exception thrown by the upload counts as a failed upload.
            upload = TUUploadFile.uploadFile(this.configuration.getContext(), this.configuration.getDeploymentKey(), this.configuration.getSdkReportingName(),zFile,true);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return upload;
    }

    private JSONObject getJSONToSend()
    {
        // device is null when the device info file cannot be read. messages is never null.
        JSONObject device = loadDeviceInformation();
        JSONArray messages = loadMessages();
        JSONObject objectToSend = null;

        try
        {
            objectToSend = new JSONObject();
            objectToSend.put("device", device);
            objectToSend.put("messages", messages);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return objectToSend;
    }

    /**
     * Reads the device information file
     * @return the device information or null if it cannot be read
     */
    JSONObject loadDeviceInformation()
    {
        JSONObject object = null;
        try
        {
            BufferedReader br = new BufferedReader(new FileReader(this.configuration.getMainDeviceInfoFile()));
            String line = "";
            StringBuilder wholeFile = new StringBuilder();
            while ((line = br.readLine()) != null)
            {
                wholeFile.append(line);
            }
            br.close();
            object = new JSONObject(wholeFile.toString());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Converts the lines of the main log file into JSON messages
     * @return the messages, empty if the file cannot be read
     */
    JSONArray loadMessages()
    {
        JSONArray messages = null;
        try
        {
            String line = "";
            BufferedReader br = new BufferedReader(new FileReader(this.configuration.getMainLogFile()));
            messages = new JSONArray();
            while ((line = br.readLine()) != null)
            {
                // Empty lines are skipped. A line that fails to parse is logged and skipped, and
                // the rest of the file is still read.
                if (line.isEmpty())
                {
                    // do nothing
                }
                else
                {
                    String[] fields = line.split("\\|");
                    try
                    {
                        HashMap<String, Object> objectMap;
                        objectMap = new HashMap<String, Object>();
                        objectMap.put("timestamp", Long.valueOf(fields[0]));
                        objectMap.put("code", Integer.valueOf(fields[1]));
                        objectMap.put("message", fields[2]);
                        objectMap.put("stackTrace", fields[3]);
                        objectMap.put("className", fields[4]);
                        
                        HashMap<String, Object> locationMap;
                        locationMap = new HashMap<String,Object>();
                        locationMap.put("latitude", Double.valueOf(fields[5]));
                        locationMap.put("longitude", Double.valueOf(fields[6]));
                        locationMap.put("altitude", Double.valueOf(fields[7]));
                        JSONObject jsonLocationObject = new JSONObject(locationMap);
                        
                        objectMap.put("location", jsonLocationObject);
                        JSONObject jsonObject = new JSONObject(objectMap);
                        messages.put(jsonObject);
                    }
                    catch (Exception e)
                    {
                        logToConsole(TUBaseLogCode.ERROR.low, TAG, "Problem reading json line: " + e.getMessage() + " [" + line + "]");
                    }
                }
            }
            br.close();
        }
        catch (Exception e)
        {
            logToConsole(TUBaseLogCode.ERROR.low, TAG, "Problem reading main message file: " + e.getMessage());
            // If the file cannot be read or opened, the result is an empty array, not null.
            messages = new JSONArray();
        }
        return messages;
    }

    /*
     * This method will control whether or not the logger should export based on failed export attempts and if the success is overridden
     */
    public boolean shouldExport(boolean override){
        if(override){return startUpExport();}
        else if (exportFailCount < this.getNumberOfConsecutiveExportsToAttempt() && shouldExport) // return true if we haven't failed more than x times and should export is true
        {    
            return startUpExport();
        }
        else{return shutDownExport();}
    }
    
    /**
     * Checks the preferences for the SDK.
     *
     * Turned on by an error.
     *
     * @return true if there is an error in the logs or false if there are no errors have occurred
     */
     protected boolean getHasErrorPref()
    {
        boolean hasError = false;
        Context context = this.configuration.getContext();
        if (context != null)
        {
            //get pref
        	try
        	{
            String hasErrorString = TUConfiguration.getValueFromPreferenceKey(context, "GetHasErrorInLogs");
            // Boolean.valueOf gives false for null or for any text other than "true", ignoring
            // case, so a missing preference means no error.
            hasError = Boolean.valueOf(hasErrorString);
        	}
        	catch(Exception e)
        	{
        		hasError = false;
        	}
        }
        return hasError;
    }

    /**
     * This method is used to set the preference HasErrorInLogs
     *
     * @param hasErrorInLogs
     * @return always false
     */
    protected boolean setHasErrorPref(boolean hasErrorInLogs)
    {
    	boolean hasError = false;
    	Context context = this.configuration.getContext();
        if (context != null)
        {
        	try
        	{
        		String hasErrorString = String.valueOf(hasErrorInLogs);
                TUConfiguration.setValueFromPreferenceKey(context, "GetHasErrorInLogs", hasErrorString);
        	}
        	catch(Exception e)
        	{
        		hasError = false;
        	}
        }
        return hasError;
    }
    
    public long getExportWaitingPeriod()
    {
        return exportWaitingPeriod;
    }

    public void setExportWaitingPeriod(long timeInMillis)
    {
        this.exportWaitingPeriod = timeInMillis;
    }

    public int getNumberOfConsecutiveExportsToAttempt()
    {
        return numberOfConsecutiveExportsToAttempt;
    }

    public void setNumberOfConsecutiveExportsToAttempt(int attempts)
    {
        this.numberOfConsecutiveExportsToAttempt = attempts;
    }

    protected int getExportFailCount()
    {
        return exportFailCount;
    }
    
    private boolean shutDownExport()
    {
        // Only the switch from on to off starts the waiting period, so later calls do not restart it.
        if (shouldExport)
        {
            shouldExport = false;
            startExportTimer();
        }
        return shouldExport;
    }
    
    private boolean startUpExport()
    {
        shouldExport = true;
        return shouldExport;
    }
        
    protected void resetExportStats()
    {
        startUpExport();
        exportFailCount = 0;
    }
    
    private void startExportTimer()// called after fail count is over  
    {
        // Only one back-off timer is kept. Starting a new one cancels the old one, so the waiting
        // period restarts.
        if (timer != null)
        {
            timer.cancel();
            timer.purge();
        }
        timer = new Timer();
        timer.schedule(
                new ResetExportStatsTask(), 
                this.exportWaitingPeriod); 
    }
    
    private class ResetExportStatsTask extends TimerTask 
    {
        @Override
        public void run() 
        {
            // Turns exporting back on and resets the failure count after the waiting period.
            TULoggerImpl.this.resetExportStats();
            cancel(); // cancel this task
        }
    }

    private class ExportLog extends AsyncTask<Void, Void, Boolean>
    {

        @Override
        protected void onPostExecute(Boolean success)
        {
            // Runs on the UI thread after doInBackground. Clears the flag that doWifiExport set,
            // whether the upload worked or not.
            TULoggerImpl.this.isExporting = false;
            if (success)
            {
                logToConsole(TUBaseLogCode.INFO.low, "TULog", "Logs Uploaded Successfully");
                TULoggerImpl.this.exportFailCount = 0;
            }
            else
            {
                logToConsole(TUBaseLogCode.ERROR.low, "TULog", "Logs Failed to Upload Successfully");
                TULoggerImpl.this.exportFailCount++;
            }
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            TULoggerImpl.this.isExporting = true;
        }

        @Override
        protected Boolean doInBackground(Void... params)
        {
            boolean isUploadSuccessful = parseAndUploadLogs();
            // Reinitializes right after the upload, on the background thread, because a successful
            // upload deleted the log files.
            TULoggerImpl.this.initialize();//reinit the logs
            return isUploadSuccessful;
        }
    }
}
