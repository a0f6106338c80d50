/*
 * Decides whether the components behind a function are available to this client and, when they are
 * not, shows modal dialogs that can start an install. The public isDownloaded and canRun methods
 * turn function ids into semicolon lists of components through HODFunctionTable. They ask
 * getComponentStatus about each component and fold the answers into one status, which picks a
 * message dialog or a call to startDownload. Status comes from an applet in the same context that
 * offers getComponentStatus when the client is cached, and otherwise from the PreloadComponentList
 * parameter; components found installed are remembered in componentStatusCache. setEnv must run
 * before any check that reaches status lookup or dialogs, since it creates the OK buttons and
 * reads the parameters.
 */
package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.awt.AWTUtil;
import com.ibm.eNetwork.HOD.awt.HODDialog;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.HODFunctionTable;
import com.ibm.eNetwork.HOD.common.PkgCapability;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.beans.HOD.trace.TraceListener;
import com.ibm.eNetwork.beans.HOD.trace.TraceProducer;
import com.ibm.eNetwork.beans.HOD.trace.TraceProvider;

import java.applet.Applet;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
Checks whether the components of function packages are installed and
prompts the user to download missing ones.

Download dialogs are modal and must be dismissed to continue.
*/
public class FunctionDownloadMgr
   implements ActionListener, TraceProvider, TraceProducer, WindowListener
{
   /**
    * Values for the downloadNow flag: true lets a check show dialogs or start an install, false
    * makes it only report the status.
    */
   public static final boolean DOWNLOAD_NOW = true;
   public static final boolean DOWNLOAD_LATER = false;
   /**
    * Download types pick the OK button, the message keys and how startDownload reads its argument:
    * NORMAL and OPTIONAL take one function name, MULTIPLE takes a semicolon list of components.
    */
   public static final int DOWNLOAD_NORMAL = 0;
   public static final int DOWNLOAD_MULTIPLE = 1;
   public static final int DOWNLOAD_OPTIONAL = 2;
   /**
    * MULTIPLE becomes the whole install title for a multi-function install; OPTIONAL is prefixed
    * to the short function name in the title.
    */
   public static final String MULTIPLE = "MULTIPLE";
   public static final String OPTIONAL = "OPTIONAL";

// for component to function mapping
   private static Hashtable componentToFunction = null;

// indicates if using cached client or not
   private static boolean cachedClient = false;

   /**
    * Singleton, stored both by the factory and by the private constructor.
    */
   private static FunctionDownloadMgr instance = null;

// buttons must be attached to calling applet's environment
// at run-time
   private HButton normalButton;
   /**
    * Each download type has its own OK button, so actionPerformed can tell from the event source
    * which stored function or list to install.
    */
   private HButton multipleButton;
   private HButton optionalButton;

// cache function names if component missing. Used for download
// via actionListener methods.
   private String normalComponent = "";
   /**
    * Set by showDownloadDialog just before its modal dialog opens and read by actionPerformed when
    * the matching OK button fires; the empty start value makes actionPerformed skip the install.
    */
   private String multipleComponent = "";
   private String optionalComponent = "";

// detected status caches here.
   private Hashtable componentStatusCache;

// message keys, chosen in setEnv by the cache type.
   private String normalMessageKey = "";
   /**
    * rsMessageKey is the restart message used by showRestartMessage; all three keys stay empty
    * until setEnv picks them.
    */
   private String multipleMessageKey = "";
   private String rsMessageKey = "";

// 0=none, 1=min, 2=normal, 3=maximum
   public static final int TRACE_NONE    = 0;
   public static final int TRACE_MINIMUM = 1;
   public static final int TRACE_NORMAL  = 2;
   public static final int TRACE_MAXIMUM = 3;

   private int traceLevel = TRACE_NONE;
   private TraceListener traceListener = null;

   /**
    * Fixed identifier used by toString.
    */
   private String componentId = null;

// required environment
   private Environment environment = null;

   /**
    * Semicolon list from the PreloadComponentList parameter; when it is null and the client is not
    * cached, the single-function checks pass at once, and canRunFunctions does so once its input
    * is valid.
    */
   private String preloadComponentList = null;

// component status values
   public static final int CS_UNDEFINED = -1;
   /**
    * Values returned by getComponentStatus and folded by isDownloaded and canRunFunctions into one
    * status per check.
    */
   public static final int CS_INSTALLED = 0;
   public static final int CS_NOTINSTALLED = 1;
   public static final int CS_INSTALLING = 2;
   public static final int CS_INSTALLED_RESTART = 3;
   public static final int CS_INSTALLEDOUTOFDATE = 4;
   /**
    * INSTALL_NOT_ALLOWED leads to the mismatch message; J2_INSTALL_NOT_ALLOWED leads to the
    * function-missing message, and getComponentStatus returns it for a component absent from the
    * preload list.
    */
   public static final int CS_INSTALL_NOT_ALLOWED = 8;
   public static final int CS_J2_INSTALL_NOT_ALLOWED = 20;

/** Returns the singleton FunctionDownloadMgr, creating it on first use.
* @return synchronized singleton FunctionDownloadMgr
*/
   public static final synchronized FunctionDownloadMgr createFunctionDownloadMgr()
   {
      // The synchronized factory keeps concurrent first calls from creating two managers.
      if(instance == null)
      {
         instance = new FunctionDownloadMgr();
      }
      return instance;
   }

   private FunctionDownloadMgr()
   {
      // Stores the same object the factory stores.
      instance = this;

      // Only installed components are ever put here, so every other status is looked up again on
      // each check.
      componentStatusCache = new Hashtable(100, (float)0.75);
      componentId = "FUDOMA";
   }

   public boolean isEnabled(String s)
   {
      // Delegates to PkgCapability; this does not consult component status.
      return PkgCapability.hasSupport(s);
   }

   public boolean isEnabled(int capabilityID)
   {
      return PkgCapability.hasSupport(capabilityID);
   }

/**
Returns true if the function can be run.
@param function String constant for function type
@param downloadNow boolean
@param parent Frame to parent download popup dialog; may be 'null'
@return boolean
*/
   public boolean isDownloaded(String function,
      boolean downloadNow, Frame parent, int downloadType)
   {
      // Without a cached client or a preload list there is nothing to check, so every function
      // counts as runnable.
      if(!cachedClient && preloadComponentList == null)
      {
         return true;
      }
      // Names that map to a negative id are treated as runnable without any component check.
      int functionId = HODFunctionTable.stringToID(function);

      if(functionId > -1)
      {
         return isDownloaded(functionId, downloadNow, parent, downloadType);
      }
      return true;
   }

   private String policyMessage(String key)
   {
      // All dialog texts come from the "policy" message bundle.
      return environment.getMessage("policy", key);
   }

   private String buildMessage(String key, String functionKey)
   {
      // The function's short name, looked up under its function key plus "_SHORT", fills the
      // message's single argument.
      String functionName = environment.getMessage("policy",
         HODFunctionTable.getFunctionKey(functionKey) + "_SHORT");
      return(environment.getMessage("policy", key, functionName));
   }

/** returns a message using functions corresponding to componentList... componentList
must be a semicolon delimited list of component names
*/
   private String buildComponentListMessage(String key, String componentList)
   {
      // Joins the short names of the functions owning each component into one comma-separated
      // string; the component-to-function map is the one filled by the most recent valid
      // canRunFunctions call.
      String functionName = null;
      StringTokenizer st = new StringTokenizer(componentList, ";");
      String component = null;
      String functionString = null;

      while(st.hasMoreTokens())
      {
         component = st.nextToken();
         functionString = (String)componentToFunction.get(component);
         functionString = HODFunctionTable.getFunctionKey(functionString);

         String functionShortString = environment.getMessage("policy", functionString +
            "_SHORT");

// use the short name if one can be found. Otherwise, use the component name
         if(functionShortString.equals("_SHORT") || functionShortString.equals(
            functionString + "_SHORT"))
         {
            functionShortString = component;
         }
         // The first name starts the text; each later one is appended after a comma and space.
         if(functionName == null)
         {
            functionName = functionShortString;
         }
         else
         {
            functionName += ", " + functionShortString;
         }
      }
      return(environment.getMessage("policy", key, functionName));
   }

   private void showDownloadDialog(Frame parent, int downloadType,
      String function, boolean downloadNow)
   {
      // With downloadNow true the KEY_FUDOMA_OD keys are used, otherwise the keys chosen in setEnv
      // (or KEY_FUDOMA_NIOPT for optional); requireWebServer passes false and promptDownload
      // passes true, so not-installed and out-of-date functions get different texts.
      String msg = null;
      HButton button = null;

      switch(downloadType)
      {
         case DOWNLOAD_NORMAL:
            if(downloadNow)
            {
               msg = buildMessage("KEY_FUDOMA_ODNORM", function);
            }
            else
            {
               msg = buildMessage(normalMessageKey, function);
            }
            button = normalButton;
            // The function must be stored before show(), because the dialog is modal and its OK
            // button fires actionPerformed while show() is still blocking.
            normalComponent = function;
            break;
         // For MULTIPLE the argument is a component list, so the message takes no function name.
         case DOWNLOAD_MULTIPLE:
            if(downloadNow)
            {
               msg = policyMessage("KEY_FUDOMA_ODMULT");
            }
            else
            {
               msg = policyMessage(multipleMessageKey);
            }
            button = multipleButton;
            multipleComponent = function;
            break;
         case DOWNLOAD_OPTIONAL:
            if(downloadNow)
            {
               msg = buildMessage("KEY_FUDOMA_ODOPT", function);
            }
            else
            {
               msg = buildMessage("KEY_FUDOMA_NIOPT", function);
            }
            button = optionalButton;
            optionalComponent = function;
            break;
      }

      // An unknown download type leaves msg null and no dialog appears.
      if(msg != null)
      {
         HODDialog dialog = new HODDialog(msg, parent);
         if(dialog != null)
         {
            // The shared OK button carries this manager as listener; the Cancel button gets no
            // listener from this class, so only OK leads to startDownload.
            dialog.addButton(button);

            dialog.addButton(new HButton(environment.nls("KEY_CANCEL")));
            dialog.setTitle(policyMessage("KEY_FUDOMA_TITLE"));
            dialog.setModal(true);

            // windowClosing disposes the dialog when the user closes its window.
            dialog.addWindowListener(this);
            dialog.pack();
            AWTUtil.center(dialog);
            dialog.show();
         }
      }
   }

   private void requireWebServer(boolean downloadNow, Frame parent,
      int downloadType, String function)
   {
      // Acts only when downloadNow is true; a missing component can be installed only while the
      // web server serving the codebase is reachable.
      if(downloadNow)
      {
         if(environment.checkWebServerAvailable())
         {
            if(parent != null)
            {
               // With a parent the user confirms in a dialog first; without one the install starts
               // at once.
               showDownloadDialog(parent, downloadType, function, false);
            }
            else
            {
               startDownload(function, downloadType);
            }
         }
         else
         {
            String functionString =
               environment.getMessage("policy",
               HODFunctionTable.getFunctionKey(function) + "_SHORT");

            // The offline message names the function's short name and the codebase host.
            String msg =
               environment.getMessage("policy", "KEY_FUDOMA_WEBSERVER_OFFLINE",
               new String [] {functionString, environment.getCodeBase().getHost()});

            environment.showGenericDialogMessage(msg);
         }
      }
   }

   private void promptDownload(boolean downloadNow, Frame parent,
      int downloadType, String function)
   {
      // Out-of-date components are prompted for without a web server check, using the
      // downloadNow-true message keys.
      if(downloadNow)
      {
         if(parent != null)
         {
            showDownloadDialog(parent, downloadType, function, true);
         }
         else
         {
            startDownload(function, downloadType);
         }
      }
   }

   private void showMessageDialog(String msg, String title,
      Frame parent)
   {
      // Modal dialog with a single OK button that has no listener from this class; closing the
      // window disposes it through windowClosing.
      HODDialog dialog = new HODDialog(msg, parent);

      dialog.setModal(true);

      dialog.addButton(new HButton(environment.nls("KEY_OK")));
      dialog.setTitle(title);

      dialog.addWindowListener(this);

      dialog.pack();

      AWTUtil.center(dialog);
      dialog.show();
   }

   private void showBadInstallMessage(boolean downloadNow, Frame parent)
   {
      // Shown only when downloading is requested and a parent frame exists; otherwise the status
      // is reported silently.
      if(downloadNow && parent != null)
      {
         showMessageDialog(policyMessage("KEY_FUDOMA_BI"), policyMessage(
            "KEY_FUDOMA_TITLE"), parent);
      }
   }

   private void showRestartMessage(boolean downloadNow, Frame parent)
   {
      if(downloadNow && parent != null)
      {
         // The restart text depends on the cache type and WS setting chosen in setEnv.
         showMessageDialog(policyMessage(rsMessageKey), policyMessage(
            "KEY_FUDOMA_TITLE"), parent);
      }
   }

   private void showMismatchMessage(boolean downloadNow, Frame parent)
   {
      if(downloadNow && parent != null)
      {
         showMessageDialog(policyMessage("KEY_FUDOMA_MISMATCH"),
            policyMessage("KEY_FUDOMA_TITLE"), parent);
      }
   }

   private void showFunctionMissing(boolean downloadNow, Frame parent,
      String function, boolean isMultiple)
   {
      String msg = null;

      if(downloadNow && parent != null)
      {
         if(isMultiple)
         {
            // For multiple functions the argument is a component list and each component is named
            // through its owning function; otherwise it is one function name.
            msg = buildComponentListMessage("KEY_J2_FUNCTION_MISSING", function);
         }
         else
         {
            msg = buildMessage("KEY_J2_FUNCTION_MISSING", function);
         }
         showMessageDialog(msg, policyMessage("KEY_FUDOMA_TITLE"), parent);
      }
   }

/**
Determines whether a function package has been downloaded.
Function is specified by function type
@param functionId        Function type for package of interest
@param downloadNow       Whether or not to download if package
                          not currently available.
@return boolean          True if package download else false.
@param parent Frame to parent download popup dialog;
   may be 'null'
@see HODFunctionTable
*/
   public boolean isDownloaded(int functionId,
      boolean downloadNow, Frame parent, int downloadType)
   {
      // Same early exit as the String overload: nothing to check means runnable.
      if(!cachedClient && preloadComponentList == null)
      {
         return true;
      }
      int downStat = CS_INSTALLED;
      int componentStatus = CS_UNDEFINED;
      boolean bStatus = false;

      String functionString = HODFunctionTable.IDtoString(functionId);
      // A function string shorter than two characters is treated as having no components to check.
      if(functionString.length() < 2)
      {
         return true;
      }

   // we'll need to check all components
      String componentList = getComponents(functionId);

      StringTokenizer st = new StringTokenizer(componentList, ";");

      boolean found = false;
      String component = null;
      // found is never set to true, so every component of the function is visited.
      while(st.hasMoreTokens() && !found)
      {
         component = st.nextToken();
         componentStatus = getComponentStatus(component);
         // Folds component statuses with the order NOTINSTALLED over OUTOFDATE over INSTALLING
         // over RESTART over INSTALLED, while both not-allowed codes overwrite whatever came
         // before and a later NOTINSTALLED overwrites them; for example RESTART, INSTALLING,
         // OUTOFDATE end as OUTOFDATE, and OUTOFDATE then INSTALLING also stays OUTOFDATE.
         switch(componentStatus)
         {
            case CS_INSTALLED:
               break;
            // UNDEFINED, returned when no applet answered, is ignored and so counts as installed.
            case CS_UNDEFINED:
               break;
            case CS_NOTINSTALLED:
               downStat = CS_NOTINSTALLED;
               break;
            case CS_INSTALLING:
               if(downStat != CS_NOTINSTALLED && downStat != CS_INSTALLEDOUTOFDATE)
               {
                  downStat = CS_INSTALLING;
               }
               break;
            case CS_INSTALLED_RESTART:
               if(downStat != CS_NOTINSTALLED && downStat != CS_INSTALLEDOUTOFDATE &&
                  downStat != CS_INSTALLING)
               {
                  downStat = CS_INSTALLED_RESTART;
               }
               break;
            case CS_INSTALLEDOUTOFDATE:
               if(downStat != CS_NOTINSTALLED)
               {
                  downStat = CS_INSTALLEDOUTOFDATE;
               }
               break;
            case CS_INSTALL_NOT_ALLOWED:
               downStat = CS_INSTALL_NOT_ALLOWED;
               break;
            case CS_J2_INSTALL_NOT_ALLOWED:
               downStat = CS_J2_INSTALL_NOT_ALLOWED;
               break;
         }
      }

      // Only a fold result of INSTALLED makes the function runnable; every other status returns
      // false and may show a dialog.
      switch(downStat)
      {
         case CS_INSTALLED:
         {
            bStatus = true;
            break;
         }
         case CS_NOTINSTALLED:
         {
            bStatus = false;
            requireWebServer(downloadNow, parent, downloadType, functionString);
            break;
         }
         case CS_INSTALLING:
         {
         // show modal message dialog
            bStatus = false;
            // Optional functions skip the install-in-progress and restart messages.
            if(downloadType != DOWNLOAD_OPTIONAL)
            {
               showBadInstallMessage(downloadNow, parent);
            }
            break;
         }
         case CS_INSTALLED_RESTART:
         {
            bStatus = false;
            if(downloadType != DOWNLOAD_OPTIONAL)
            {
               showRestartMessage(downloadNow, parent);
            }
            break;
         }
         case CS_INSTALLEDOUTOFDATE:
         {
            bStatus = false;
            // Out-of-date components go straight to the prompt, without the web server check used
            // for missing ones.
            promptDownload(downloadNow, parent, downloadType, functionString);
            break;
         }
         case CS_INSTALL_NOT_ALLOWED:
         {
            bStatus = false;
            showMismatchMessage(downloadNow, parent);
            break;
         }
         case CS_J2_INSTALL_NOT_ALLOWED:
         {
            bStatus = false;
            showFunctionMissing(downloadNow, parent, functionString, false);
            break;
         }
         default:
         {
            bStatus = false;
            break;
         }
      }
      return(bStatus);
   }

   public boolean canRunFunction(String function,
      boolean downloadNow, Frame parent)
   {
      // The name is mapped to an id and checked as a NORMAL download.
      int functionType = HODFunctionTable.stringToID(function);

      return canRunFunction(functionType, downloadNow, parent);
   }

   public boolean canRunFunction(int functionId,
      boolean downloadNow, Frame parent)
   {
      // A plain run check uses the NORMAL download dialog and message keys.
      return isDownloaded(functionId, downloadNow, parent, DOWNLOAD_NORMAL);
   }


   public boolean canRunOptional(int functionId, boolean downloadNow,
      Frame parent)
   {
      // Optional checks stay silent for install-in-progress and restart states.
      return isDownloaded(functionId, downloadNow, parent, DOWNLOAD_OPTIONAL);
   }

/** Tests whether the packages of more than one function are available.

pass in a valid Vector of Integers for functions to test.
*/
   public boolean canRunFunctions(Vector functionList,
      boolean downloadNow, Frame parent)
   {
      // Validates the vector of Integer ids, concatenates the component lists of all functions,
      // folds their statuses once per distinct component, and offers one combined install of the
      // components that need it.
      int functionId = -1;
      int componentStatus = CS_UNDEFINED;
      boolean bStatus = false;
      boolean inputVectorValid = true;
      int len = 0;
      String componentList = "";

      // A null or empty vector is invalid and leads to the error dialog below.
      if(functionList == null || functionList.isEmpty())
      {
         inputVectorValid = false;
      }
      else
      {
         len = functionList.size();
         // The static component-to-function map is rebuilt on each non-empty call, so
         // function-missing messages always name functions from the latest call.
         componentToFunction = new Hashtable();
      }

   // validate vector
      for(int i=0; i<len; i++)
      {
         try
         {
            // A non-Integer element throws ClassCastException, caught below, which marks the whole
            // vector invalid.
            functionId = ( (Integer)functionList.elementAt(i)).intValue();
            String functionString = HODFunctionTable.IDtoString(functionId);
            if(functionString == null)
            {
               inputVectorValid = false;
               break;
            }
            // Component lists are only gathered when a check will actually run.
            if(cachedClient || preloadComponentList != null)
            {
               String tmpCL = HODFunctionTable.getComponentList(functionId);
               StringTokenizer st = new StringTokenizer(tmpCL, ";");
               while(st.hasMoreElements())
               {
                  String component = st.nextToken();
                  // When several functions share a component, the function listed last in the
                  // vector owns it in the map.
                  componentToFunction.put(component, functionString);
               }

               // Lists are joined with ';', so "a;b" and "b;c" give "a;b;b;c"; the repeated b is
               // then skipped through the status table.
               if(componentList.equals(""))
               {
                  componentList = tmpCL;
               }
               else
               {
                  componentList += ";";
                  componentList += tmpCL;
               }
            }
         }
         catch(Exception e)
         {
            inputVectorValid = false;
            break;
         }
      }

      // Invalid input shows a fixed English message and returns false, before the no-check
      // shortcut, even when downloadNow is false.
      if(inputVectorValid == false)
      {
         showMessageDialog("The input vector passed into:\n" +
            "FunctionDownloadMgr.canRunFunctions(Vector v...\n" +
            "is not valid.", policyMessage("KEY_FUDOMA_TITLE"), parent);
         return bStatus;
      }

      if(!cachedClient && preloadComponentList == null)
      {
         return true;
      }

      String pendingList = "";
      // Per-call table of looked-up statuses, so a component shared by several functions is
      // queried and counted once.
      Hashtable hash = new Hashtable(len);


      int status = CS_INSTALLED;
      StringTokenizer st = new StringTokenizer(componentList, ";");
      while(st.hasMoreTokens())
      {
         String component = st.nextToken();
         Integer intCS = (Integer)hash.get(component);

         // A repeated component already added its status and its pendingList entry on its first
         // appearance.
         if(intCS != null)
         {
            componentStatus = ((Integer)intCS).intValue();
            continue;
         }

         componentStatus = getComponentStatus(component);
         hash.put(component, new Integer(componentStatus));

         switch(componentStatus)
         {
            case CS_INSTALLED:
               break;
            // Unlike isDownloaded, both not-allowed codes stay in place here when a later
            // component is not installed; the rest of the order matches, NOTINSTALLED over
            // OUTOFDATE over INSTALLING over RESTART.
            case CS_NOTINSTALLED:
               if(status != CS_INSTALL_NOT_ALLOWED &&
                  status != CS_J2_INSTALL_NOT_ALLOWED)
               {
                  status = CS_NOTINSTALLED;
               }

               // pendingList collects the not-installed and out-of-date components, so the install
               // request covers exactly those.
               if(pendingList.equals(""))
               {
                  pendingList = component;
               }
               else
               {
                  pendingList += ";";
                  pendingList += component;
               }
               break;
            case CS_INSTALLING:
               if(status != CS_NOTINSTALLED && status != CS_INSTALLEDOUTOFDATE &&
                  status != CS_INSTALL_NOT_ALLOWED &&
                  status != CS_J2_INSTALL_NOT_ALLOWED)
               {
                  status = CS_INSTALLING;
               }
               break;
            case CS_INSTALLED_RESTART:
               if(status != CS_NOTINSTALLED && status != CS_INSTALLEDOUTOFDATE &&
                  status != CS_INSTALLING && status != CS_INSTALL_NOT_ALLOWED &&
                  status != CS_J2_INSTALL_NOT_ALLOWED)
               {
                  status = CS_INSTALLED_RESTART;
               }
               break;
            case CS_INSTALLEDOUTOFDATE:
               if(status != CS_NOTINSTALLED && status != CS_INSTALL_NOT_ALLOWED &&
                  status != CS_J2_INSTALL_NOT_ALLOWED)
               {
                  status = CS_INSTALLEDOUTOFDATE;
               }

               if(pendingList.equals(""))
               {
                  pendingList = component;
               }
               else
               {
                  pendingList += ";";
                  pendingList += component;
               }
               break;
            case CS_INSTALL_NOT_ALLOWED:
               status = CS_INSTALL_NOT_ALLOWED;
               break;
            case CS_J2_INSTALL_NOT_ALLOWED:
               status = CS_J2_INSTALL_NOT_ALLOWED;

               // Components that may not be installed are also collected, for the function-missing
               // message; one is skipped when its name already appears within pendingList.
               if(pendingList.equals(""))
               {
                  pendingList = component;
               }
               else
               {
                  if(pendingList.indexOf(component) == -1)
                  {
                     pendingList += ";";
                     pendingList += component;
                  }
               }
               break;
            // UNDEFINED components change neither the status nor pendingList.
            case CS_UNDEFINED:
         }
      }

      // For example with a not installed and b out of date, status is NOTINSTALLED and pendingList
      // "a;b", so both are offered in one MULTIPLE install after the web server check.
      switch(status)
      {
         case CS_INSTALLED:
         {
            bStatus = true;
            break;
         }
         case CS_NOTINSTALLED:
         {
            bStatus = false;
            requireWebServer(downloadNow, parent, DOWNLOAD_MULTIPLE,
               pendingList);

            break;
         }
         case CS_INSTALLING:
         {
         // show modal message dialog
            bStatus = false;
            // Multi-function checks always use MULTIPLE and have no optional exemption, so these
            // messages always appear when downloadNow is true and a parent is given.
            showBadInstallMessage(downloadNow, parent);
            break;
         }
         case CS_INSTALLED_RESTART:
         {
            bStatus = false;
            showRestartMessage(downloadNow, parent);
            break;
         }
         case CS_INSTALLEDOUTOFDATE:
         {
            bStatus = false;
            promptDownload(downloadNow, parent, DOWNLOAD_MULTIPLE, pendingList);
            break;
         }
         case CS_INSTALL_NOT_ALLOWED:
         {
            bStatus = false;
            showMismatchMessage(downloadNow, parent);
            break;
         }
         case CS_J2_INSTALL_NOT_ALLOWED:
         {
            bStatus = false;
            // true tells showFunctionMissing that pendingList is a component list to be named
            // through componentToFunction.
            showFunctionMissing(downloadNow, parent, pendingList, true);
            break;
         }
         default:
         {
            bStatus = false;
            break;
         }
      }
      return(bStatus);
   }

   /**
    * Must be called before any check that reaches the status lookup or the dialogs; each call
    * replaces the buttons with new ones labelled from this environment.
    */
   public synchronized void setEnv(Environment env)
   {
      environment = env;

   // re-create buttons using the applet's environment instance
      normalButton = new HButton(environment.nls("KEY_OK"));
      normalButton.addActionListener(this);

      multipleButton = new HButton(environment.nls("KEY_OK"));
      multipleButton.addActionListener(this);

      optionalButton = new HButton(environment.nls("KEY_OK"));
      optionalButton.addActionListener(this);

      // Parameters are read only when an applet is present; without one the client counts as not
      // cached and preloadComponentList keeps its earlier value.
      if(environment.getApplet() != null)
      {
         String val = environment.getParameter("CachedClient");
         if(val == null)
         {
            cachedClient = false;
         }
         else
         {
            // Boolean.valueOf yields true only for "true", ignoring case; any other value means
            // not cached.
            cachedClient = Boolean.valueOf(val).booleanValue();
         }
         preloadComponentList = environment.getParameter("PreloadComponentList");
      }
      else
      {
         cachedClient = false;
      }

   // the message keys depend on the cache type
      String hodCacheType =
         environment.getParameter("HODCacheType");
      // The "localcache" cache type uses the plain keys, with a restart text that depends on
      // isWSEnabled; any other or missing type uses the _J2 keys.
      if(hodCacheType != null && hodCacheType.equals("localcache"))
      {
         normalMessageKey = "KEY_FUDOMA_NINORM"; // local cache messages
         multipleMessageKey = "KEY_FUDOMA_NIMULT";
         if(environment.isWSEnabled())
         {
            rsMessageKey = "KEY_FUDOMA_RS_WS";
         }
         else
         {
            rsMessageKey = "KEY_FUDOMA_RS";
         }
      }
      else
      {
         normalMessageKey = "KEY_FUDOMA_NINORM_J2";
         multipleMessageKey = "KEY_FUDOMA_NIMULT_J2";
         rsMessageKey = "KEY_FUDOMA_RS_J2";
      }
   }

   public synchronized Environment getEnv()
   {
      return environment;
   }

/**
   asks the installer to install the components of the function
*/
   private void startDownload(String component,
      int downloadType)
   {
      // Turns the stored argument into a component list and an install title according to the
      // download type.
      String componentList = null;
      String functionTitle = null;

      switch(downloadType)
      {
         case DOWNLOAD_NORMAL:
            // NORMAL arguments are function names, expanded here to their components; the title is
            // the function's short name.
            componentList = getComponents(component);
            functionTitle = environment.getMessage("policy",
               HODFunctionTable.getFunctionKey(component) + "_SHORT");
            break;
         case DOWNLOAD_MULTIPLE:
            // MULTIPLE arguments are already component lists; the title becomes the literal
            // "MULTIPLE".
            componentList = component;
            component = MULTIPLE;
            functionTitle = component;
            break;
         case DOWNLOAD_OPTIONAL:
            componentList = getComponents(component);
            // The title is "OPTIONAL" followed directly by the short name, with no separator.
            functionTitle = OPTIONAL +
               environment.getMessage("policy",
               HODFunctionTable.getFunctionKey(component) + "_SHORT");
            break;
      }

   // the result of the install is ignored
      if(componentList != null)
      {
         installComponent(componentList, functionTitle);
      }
   }

/**
Creates semicolon delimited list of components for function type.
*/
   public final String getComponents(String functionID)
   {
      // Both overloads return the semicolon-delimited component list held by HODFunctionTable.
      return(HODFunctionTable.getComponentList(functionID));
   }

   public final String getComponents(int functionID)
   {
      return(HODFunctionTable.getComponentList(functionID));
   }

/**
Returns the install status of a component. For a cached client the
status is asked from an applet offering getComponentStatus, otherwise
the preload component list is checked. Installed components are cached.
*/
   private int getComponentStatus(String componentName)
   {
      // A component cached as installed is reported as installed without asking again.
      if((Integer)componentStatusCache.get(componentName) != null)
      {
         return CS_INSTALLED;
      }

      if(environment == null)
      {
         // -1 is CS_UNDEFINED, which the status folds ignore.
         return -1;
      }

   // get user's permission to continue
      try
      {
         // Under the "NS" security manager a class-loader privilege is requested by reflection;
         // any failure is swallowed and the lookup goes on without it.
         if(Environment.getUseSecurityManager().equals("NS"))
         {
            Class c = Class.forName("netscape.security.PrivilegeManager");
            Class[] cArg = new Class[1];
            cArg[0] = "".getClass();
            Method m = c.getMethod("enablePrivilege", cArg);
            Object[] arg = new Object[1];
            arg[0] = "UniversalClassLoaderAccess";
            m.invoke(c, arg);
         }
      }
      catch(Exception ex) {}

      int status = -1;
      // Cached clients ask another applet, except on a Mac without WS enabled, which falls through
      // to the preload list.
      if(cachedClient && (!Environment.isMac() || environment.isWSEnabled()))
      {
         Enumeration applets = environment.getApplet().getAppletContext().getApplets();
         // Tries applets until one exposing a public getComponentStatus(String) answers; applets
         // without the method throw NoSuchMethodException and are skipped.
         while (applets.hasMoreElements() && status<0)
         {
            Applet applet = (Applet) applets.nextElement();
            try
            {
               Class[] paramTypes = new Class[1];
               paramTypes[0] = String.class;
               Method getStatus = applet.getClass().getMethod("getComponentStatus", paramTypes);

               getStatus.setAccessible(true);
               try
               {
                  // A result of 0, which is CS_INSTALLED, is cached; any other result is returned
                  // without caching.
                  status = ((Integer)(getStatus.invoke(applet, componentName))).intValue();
                  if (status == 0)
                  {
                     componentStatusCache.put(componentName, new Integer(CS_INSTALLED));
                  }
                  // Returns on the first successful call; a failed invoke is printed and the next
                  // applet is tried.
                  return status;
               }
               catch (IllegalAccessException iae)
               {
                  System.out.println("getComponentStatus failed");
                  iae.printStackTrace();
               }
               catch (IllegalArgumentException argex)
               {
                  System.out.println("getComponentStatus failed");
                  argex.printStackTrace();
               }
               catch (InvocationTargetException t)
               {
                  System.out.println("getComponentStatus failed");
                  t.printStackTrace();
               }
               catch (NullPointerException ge)
               {
                  System.out.println("getComponentStatus failed");
                  ge.printStackTrace();
               }
               catch (ExceptionInInitializerError t)
               {
                  System.out.println("getComponentStatus failed");
                  t.printStackTrace();
               }
            }
            catch (SecurityException se)
            {
               se.printStackTrace();
            }
            catch (NullPointerException ne)
            {
               ne.printStackTrace();
            }
            catch (NoSuchMethodException ne)
            {
               ne.printStackTrace();
            }
         }
         // When no applet answers, UNDEFINED is returned and the component does not block the
         // function.
         return CS_UNDEFINED;
      }

   // check preload list
      status = CS_J2_INSTALL_NOT_ALLOWED;

      if(preloadComponentList == null)
      {
         return status;
      }

      StringTokenizer st = new StringTokenizer(preloadComponentList, ";");

      while(st.hasMoreTokens())
      {
         String component = st.nextToken();
         // Names must match a list entry exactly; a match is cached as installed.
         if(component.equals(componentName))
         {
            status = CS_INSTALLED;
            componentStatusCache.put(componentName, new Integer(CS_INSTALLED));
            break;
         }
      }

      return status;
   }

/**
Asks an applet in the same context that offers installComponent to
install the components. componentList may be a single component or
multiple components in a semicolon delimited list.
*/
   private boolean installComponent(String componentList,
      String functionTitle)
   {
      // Without an environment there is no applet context to ask, so the install is reported as
      // failed.
      if(environment == null)
      {
         return false;
      }

   // get user's permission to continue
      try
      {
         if(Environment.getUseSecurityManager().equals("NS"))
         {
            Class c = Class.forName("netscape.security.PrivilegeManager");
            Class[] cArg = new Class[1];
            cArg[0] = "".getClass();
            Method m = c.getMethod("enablePrivilege", cArg);
            Object[] arg = new Object[1];
            arg[0] = "UniversalClassLoaderAccess";
            m.invoke(c, arg);
         }
      }
      catch(Exception ex) {}

      // Looks for an applet exposing installComponent(String, String) that returns a Boolean.
      Enumeration applets = environment.getApplet().
         getAppletContext().getApplets();

      while (applets.hasMoreElements())
      {
         Applet applet = (Applet) applets.nextElement();
         try
         {
            Class[] paramTypes = new Class[2];
            paramTypes[0] = String.class;
            paramTypes[1] = String.class;
            Method installComponent = applet.getClass().getMethod("installComponent", paramTypes);

            Object prmArgs[] = new Object[2];
            prmArgs[0] = componentList;
            prmArgs[1] = functionTitle;
            installComponent.setAccessible(true);
            try
            {
               // The first applet whose method can be invoked decides the result; an invoke
               // failure is printed and the search continues with the next applet.
               return ((Boolean) (installComponent.invoke(applet, prmArgs))).booleanValue();
            }
            catch (IllegalAccessException iae)
            {
               System.out.println("installComponent failed");
               iae.printStackTrace();
            }
            catch (IllegalArgumentException argex)
            {
               System.out.println("installComponent failed");
               argex.printStackTrace();
            }
            catch (InvocationTargetException t)
            {
               System.out.println("installComponent failed");
               t.printStackTrace();
            }
            catch (NullPointerException ge)
            {
               System.out.println("installComponent failed");
               ge.printStackTrace();
            }
            catch (ExceptionInInitializerError t)
            {
               System.out.println("installComponent failed");
               t.printStackTrace();
            }
         }
         catch (SecurityException se)
         {
            se.printStackTrace();
         }
         catch (NullPointerException ne)
         {
            ne.printStackTrace();
         }
         catch (NoSuchMethodException ne)
         {
            ne.printStackTrace();
         }
      }
      // false when no applet could take the install request.
      return false;
   }

   public void actionPerformed(ActionEvent ev)
   {
      // The event source tells which dialog's OK was pressed, and with it the function or list
      // stored by showDownloadDialog.
      if(ev.getSource() == normalButton)
      {
         if(normalComponent != null && normalComponent.length() > 0)
         {
            startDownload(normalComponent, DOWNLOAD_NORMAL);
         }
      }
      else if(ev.getSource() == multipleButton)
      {
         if(multipleComponent != null && multipleComponent.length() > 0)
         {
            startDownload(multipleComponent, DOWNLOAD_MULTIPLE);
         }
      }
      else if(ev.getSource() == optionalButton)
      {
         if(optionalComponent != null && optionalComponent.length() > 0)
         {
            startDownload(optionalComponent, DOWNLOAD_OPTIONAL);
         }
      }
   }

   public void windowOpened(WindowEvent ev) {}

   /**
    * Dialogs register this manager as window listener so closing their window disposes them; the
    * other window events are ignored.
    */
   public void windowClosing(WindowEvent ev)
   {
      ((Window)ev.getSource()).dispose();
   }

   public void windowClosed(WindowEvent ev) {}

   public void windowIconified(WindowEvent ev) {}

   public void windowDeiconified(WindowEvent ev) {}

   public void windowActivated(WindowEvent ev) {}

   public void windowDeactivated(WindowEvent ev) {}

   /**
    * Tracing is inert: the level cannot be changed and is always reported as TRACE_NONE.
    */
   public void setTraceLevel(int i) {}

   public int getTraceLevel()
   {
      return TRACE_NONE;
   }

   /**
    * Returns a fixed component identifier for trace output.
    */
   public String getComponent()
   {
      return("FUDOMA");
   }

   public String getFunction()
   {
      return("Host On-Demand");
   }

   /**
    * Built from the identifier set in the constructor.
    */
   public String toString()
   {
      return(componentId + " " + "FunctionDownloadMgr");
   }

   /**
    * The trace producer methods discard every message.
    */
   public void traceMessage(int level, Object o, String message)
   {
   }

   public void traceEntry(int level, Object o, String message)
   {
   }

   public void traceExit(int level, Object o, String message)
   {
   }
}
