/*
 * Builds a list of two-choice preference entries for a session type code, adding one DataBoolean
 * per option through addData. The two-argument constructor adds a small fixed set for codes "1" to
 * "6". The five-argument constructor first stores config, panel, the default-dialog flag, the
 * "Icon" config section and the type, because the add helpers read those fields. It then adds a
 * longer set chosen per code, including "FTP". Some entries appear only when a PkgCapability is
 * supported, when Environment.inWCT() is false, or when defaultDialog is false, and a code that
 * matches no branch adds nothing.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.PkgCapability;

import java.util.Properties;

class DataPanelPreferencesPane extends DataPanel {

   Config config;
   DataPanel dataPanel;
   /**
    * Taken once from the config's "Icon" section and passed to setProperties on most entries; it
    * stays null when the two-argument constructor is used.
    */
   Properties iconProperties;
   /**
    * When true, addConfirmExit and addTransferbar add nothing.
    */
   boolean defaultDialog = false;
   /**
    * Read with equalsIgnoreCase by several helpers to pick the FTP property names, so it must be
    * non-null before any of those helpers runs.
    */
   String sessionType;

   /**
    * Passes state false, so the confirm-exit entry (when capability 136 is supported) and the FTP
    * transfer-bar entry can still be added.
    */
   public DataPanelPreferencesPane(String type, Environment env , Config config, DataPanel panel){
      this(type, env, config, panel, false);
   }

   /**
    * This path sets no fields, so sessionType and iconProperties stay null; the helpers it calls
    * read neither of them.
    */
   public DataPanelPreferencesPane(String type, Environment env){
      super(env);
      // Codes 1 to 4 share 3D and OIA. Code "3" then gets cursor movement after them, giving the
      // order 3D, OIA, cursor movement.
      if("1".equals(type) || "2".equals(type) || "4".equals(type) || "3".equals(type)){
        add3D();
        addOia();
      }
      if ("3".equals(type)) {
        addMoveMouseClick();
      }
      if ("5".equals(type)){
        addGraphicView();
        addPAs();
        addOia();
      }
      if ("6".equals(type)){
        addGraphicView();
        addOia();
      }
   }

   public DataPanelPreferencesPane(String type, Environment env , Config config, DataPanel panel, boolean state){
      super(env);

      // All fields are set before the first add call because the helpers read sessionType,
      // defaultDialog and iconProperties; config must be non-null for the get call below.
      this.config = config;
      dataPanel = panel;
      defaultDialog = state;
      iconProperties = config.get("Icon");
      sessionType = type;

      // Codes "1" and "2" add exactly the same entries in the same order.
      if ("1".equals(type)){
         addConfirmExit();
         add3D();
         addOia();
         addTextOIA();
         addKeypad();
         addToolbars();
         addStatusbar();
         addMacro();
         addRightMouseButton();

         // Scratch pad, scratch save, quick connect, search text and screen history are added only
         // when Environment.inWCT() returns false.
         if (!Environment.inWCT()) {
                 addScratchPad();
                 addScratchSave();
                 addQuickConnect();
                 addSearchText();
                 addScreenHistory();
         }
      }else if ("2".equals(type)){
         addConfirmExit();
         add3D();
         addOia();
         addTextOIA();
         addKeypad();
         addToolbars();
         addStatusbar();
         addMacro();
         addRightMouseButton();

         if (!Environment.inWCT()) {
                 addScratchPad();
                 addScratchSave();
                 addQuickConnect();
                 addSearchText();
                 addScreenHistory();
         }
      }else if ("4".equals(type)){
        // Same list as codes 1 and 2, except that outside WCT search text and screen history are
        // not added.
        addConfirmExit();
        add3D();
        addOia();
        addTextOIA();
        addKeypad();
        addToolbars();
        addStatusbar();
        addMacro();
        addRightMouseButton();

        if (!Environment.inWCT()) {
                addScratchPad();
                addScratchSave();
                addQuickConnect();
        }
      }else if ("3".equals(type)){
         addConfirmExit();
         add3D();
         addOia();
         addTextOIA();
         addKeypad();
         addToolbars();
         addStatusbar();
         addMacro();
         // Code "3" is the only branch here that adds cursor movement, and it places it just
         // before the right-mouse-button entry; screen history is not added.
         addMoveMouseClick();
         addRightMouseButton();

         if (!Environment.inWCT()) {
                addScratchPad();
                addScratchSave();
                addQuickConnect();
                addSearchText();
         }
      }else if ("5".equals(type)){
        // Codes "5" and "6" add no keypad, toolbars, macro or right-mouse entries. Code "5" also
        // adds the PA1 and PA2 entries.
        addGraphicView();
        addConfirmExit();
        addPAs();
        addOia();
        addTextOIA();
        addStatusbar();
      }
      else if ("6".equals(type)){
        addGraphicView();
        addConfirmExit();
        addOia();
        addTextOIA();
        addStatusbar();
      }
      else if ("FTP".equals(type)){
        // With this code the toolbar, status bar, quick connect and confirm-exit helpers switch to
        // their FTP property names.
        addFTPView();
        addConfirmExit();
        addToolbars();
        addStatusbar();
        addTransferbar();
        if (!Environment.inWCT()) {
               addQuickConnect();
        }
      }
  }

   /**
    * The second DataBoolean argument is the property name, the one the FTP branches vary. This
    * entry gets no iconProperties.
    */
   private void add3D(){
        addData(new DataBoolean("KEY_3D_EFFECT", "3D", "KEY_YES", "KEY_NO", env, env.getMessage("hod", "KEY_3D_Y_DESC"), env.getMessage("hod", "KEY_3D_N_DESC")));
   }

   private void addOia(){
        addData(new DataBoolean("KEY_OIA_VISIBLE", "OIAVisible", "KEY_YES", "KEY_NO", env, env.getMessage("hod", "KEY_OIA_Y_DESC"), env.getMessage("hod", "KEY_OIA_N_DESC")));
   }

   private void addGraphicView() {
        addData(new DataBoolean("KEY_HPRINT_GRAPHICS_VISIBLE", "graphicsVisible", "KEY_YES", "KEY_NO", env, env.getMessage("hod", "KEY_GR_VIS_Y_DESC"), env.getMessage("hod", "KEY_GR_VIS_N_DESC")));
   }

   private void addPAs() {
        addData(new DataBoolean("KEY_PRINT_SHOW_PA1", "pa1KeyVisible", "KEY_YES", "KEY_NO", env, env.getMessage("hod", "KEY_SHOWPA1_Y_DESC"), env.getMessage("hod", "KEY_SHOWPA1_N_DESC")));
        addData(new DataBoolean("KEY_PRINT_SHOW_PA2", "pa2KeyVisible", "KEY_YES", "KEY_NO", env, env.getMessage("hod", "KEY_SHOWPA2_Y_DESC"), env.getMessage("hod", "KEY_SHOWPA2_N_DESC")));
   }

   private void addFTPView(){
          addData(new DataBoolean("FTP_SCREEN_VIEW", "FTPview", "FTP_SCREEN_STACKED", "FTP_SCREEN_SIDE", env, env.getMessage("hod", "KEY_STACKED_DESC"), env.getMessage("hod", "KEY_SIDE_DESC")));
   }

   private void addKeypad() {
       // Like most helpers below, it hands iconProperties to the entry before adding it.
       Data data =   new DataBoolean("KEY_SHOW_KEYPAD", "keypadVisible", "KEY_YES", "KEY_NO", env, env.getMessage("hod", "KEY_SHOW_KEYPAD_Y_DESC"), env.getMessage("hod", "KEY_SHOW_KEYPAD_N_DESC"));
       data.setProperties(iconProperties);
       addData(data);
   }

   private void addQuickConnect() {
      Data data;
      // FTP uses QuickConnectVisible with a capital Q, and other codes use quickConnectVisible.
      // Because the match ignores case, "ftp" also takes this branch.
      if (sessionType.equalsIgnoreCase("FTP"))
      {
              data = new DataBoolean("KEY_QUICK_CONNECT", "QuickConnectVisible", "KEY_YES", "KEY_NO", env,  env.getMessage("hod", "KEY_QUICK_CONNECT_Y_DESC"), env.getMessage("hod", "KEY_QUICK_CONNECT_N_DESC"));
      }
      else
      {
          data = new DataBoolean("KEY_QUICK_CONNECT", "quickConnectVisible", "KEY_YES", "KEY_NO", env,  env.getMessage("hod", "KEY_QUICK_CONNECT_Y_DESC"), env.getMessage("hod", "KEY_QUICK_CONNECT_N_DESC"));
      }

      data.setProperties(iconProperties);
      addData(data);
   }

   private void addSearchText() {
       Data data =   new DataBoolean("KEY_SEARCH_TEXT", "searchTextVisible", "KEY_YES", "KEY_NO", env,  env.getMessage("hod", "KEY_SEARCH_TEXT_Y_DESC"), env.getMessage("hod", "KEY_SEARCH_TEXT_N_DESC"));
       data.setProperties(iconProperties);
       addData(data);
   }

   /**
    * Adds two entries, the toolbar first and then its text, both named with the ftp prefix for FTP
    * sessions.
    */
   private void addToolbars(){
      Data data, data1;
      if (sessionType.equalsIgnoreCase("FTP"))
      {
          data = new DataBoolean("KEY_SHOW_TOOLBAR", "ftpButtonBarVisible", "KEY_YES", "KEY_NO", env, env.getMessage("hod", "KEY_SHOW_TOOLBAR_Y_DESC"), env.getMessage("hod", "KEY_SHOW_TOOLBAR_N_DESC"));
          data1 = new DataBoolean("KEY_SHOW_TOOLBAR_TEXT", "ftpButtonTextVisible", "KEY_YES", "KEY_NO", env, env.getMessage("hod", "KEY_SHOW_TOOLTEXT_Y_DESC"), env.getMessage("hod", "KEY_SHOW_TOOLTEXT_N_DESC"));
      }
      else
      {
          data = new DataBoolean("KEY_SHOW_TOOLBAR", "buttonBarVisible", "KEY_YES", "KEY_NO", env, env.getMessage("hod", "KEY_SHOW_TOOLBAR_Y_DESC"), env.getMessage("hod", "KEY_SHOW_TOOLBAR_N_DESC"));
          data1 = new DataBoolean("KEY_SHOW_TOOLBAR_TEXT", "buttonTextVisible", "KEY_YES", "KEY_NO", env, env.getMessage("hod", "KEY_SHOW_TOOLTEXT_Y_DESC"), env.getMessage("hod", "KEY_SHOW_TOOLTEXT_N_DESC"));
      }

      data.setProperties(iconProperties);
      data1.setProperties(iconProperties);

      addData(data);
      addData(data1);
   }

   private void addStatusbar(){
      Data data;

      // FTP stores ftpStatusBarVisible and every other code stores statusBarVisible.
      if (sessionType.equalsIgnoreCase("FTP"))
      {
          data = new DataBoolean("KEY_SHOW_STATUSBAR", "ftpStatusBarVisible", "KEY_YES", "KEY_NO", env, env.getMessage("hod", "KEY_STATUS_BAR_Y_DESC"), env.getMessage("hod", "KEY_STATUS_BAR_N_DESC"));
      }
      else
      {
          data = new DataBoolean("KEY_SHOW_STATUSBAR", "statusBarVisible", "KEY_YES", "KEY_NO", env, env.getMessage("hod", "KEY_STATUS_BAR_Y_DESC"), env.getMessage("hod", "KEY_STATUS_BAR_N_DESC"));
      }
      data.setProperties(iconProperties);
      addData(data);
   }

  private void addScratchPad(){
          Data data =    new DataBoolean("KEY_SCRATCH_PAD","scratchPadVisible", "KEY_YES", "KEY_NO", env, env.getMessage("hod", "KEY_SCRATCH_PAD_Y_DESC"), env.getMessage("hod", "KEY_SCRATCH_PAD_N_DESC"));
          data.setProperties(iconProperties);
          addData(data);
  }

  private void addScratchSave(){
          Data data =    new DataBoolean("KEY_SCRATCH_SAVE", "scratchSave", "KEY_YES", "KEY_NO", env, env.getMessage("hod", "KEY_SCRATCH_SAVE_Y_DESC"), env.getMessage("hod", "KEY_SCRATCH_SAVE_N_DESC"));
          data.setProperties(iconProperties);
          addData(data);
  }

  private void addTextOIA(){
          Data data =   new DataBoolean("KEY_TEXT_OIA_VISIBLE", "textOIAVisible", "KEY_YES", "KEY_NO", env, env.getMessage("hod", "KEY_TEXT_OIA_Y_DESC"), env.getMessage("hod", "KEY_TEXT_OIA_N_DESC"));
          data.setProperties(iconProperties);
          addData(data);
   }

   private void addConfirmExit(){
     // Adds nothing unless capability 136 is supported and this is not the default dialog. FTP
     // then stores confirmExitOn, and other codes store exitWarningOn.
     if(PkgCapability.hasSupport(136) && !defaultDialog ){
          Data data;
          if (sessionType.equalsIgnoreCase("FTP"))
          {
              data =  new DataBoolean("KEY_CONFIRM_EXIT", "confirmExitOn", "KEY_YES", "KEY_NO", env, env.getMessage("hod", "KEY_CONFIRM_Y_DESC"), env.getMessage("hod", "KEY_CONFIRM_N_DESC"));
          }
          else
          {
             data =  new DataBoolean("KEY_CONFIRM_EXIT", "exitWarningOn", "KEY_YES", "KEY_NO", env, env.getMessage("hod", "KEY_CONFIRM_Y_DESC"), env.getMessage("hod", "KEY_CONFIRM_N_DESC"));
          }
          data.setProperties(iconProperties);
          addData(data);
     }
   }

   private void addMacro(){
     // The macro entry appears only when capability 8 is supported.
     if(PkgCapability.hasSupport(8)){
          Data data = new DataBoolean("KEY_SHOW_MACROPAD", "macroManagerVisible", "KEY_YES", "KEY_NO", env, env.getMessage("hod", "KEY_SHOW_MACROPAD_Y_DESC"), env.getMessage("hod", "KEY_SHOW_MACROPAD_N_DESC"));
          data.setProperties(iconProperties);
          addData(data);
    }
   }

   private void addTransferbar(){
      // This is the only entry built with the five-argument DataBoolean constructor, which takes
      // no description messages. It is skipped in the default dialog.
      if( !defaultDialog){
        Data data = new DataBoolean("KEY_SHOW_TRANSFERBAR", "transferBarVisible", "KEY_YES", "KEY_NO", env);
        data.setProperties(iconProperties);
        addData(data);
      }
   }

   private void addMoveMouseClick(){
        // Its two choices are the cursor-movement enabled and disabled keys rather than yes and
        // no, and it gets no iconProperties.
        addData(new DataBoolean("KEY_CURSOR_MOVEMENT_STATE", "CursorMovementState", "KEY_CURSOR_MOVEMENT_ENABLED", "KEY_CURSOR_MOVEMENT_DISABLED", env,  env.getMessage("hod", "KEY_CRSR_CLICK_Y_DESC"), env.getMessage("hod", "KEY_CRSR_CLICK_N_DESC")));
   }


   private void addRightMouseButton(){
    // Added only when capability 199 is supported. Its two choices are the pop-up keypad and the
    // context menu.
    if(PkgCapability.hasSupport(199)){
          Data  data =    new DataBoolean("KEY_RIGHT_MOUSE_BUTTON", "poppadByRightMouseButton", "KEY_SHOW_POPUP_KEYPAD", "KEY_SHOW_CONTEXT_MENU", env, env.getMessage("hod", "KEY_SHOW_POPUP_KEYPAD_DESC"), env.getMessage("hod", "KEY_SHOW_CONTEXT_MENU_DESC"));
          data.setProperties(iconProperties);
          addData(data);
    }
   }

  private void addScreenHistory() {
          // Two entries are made: screenHistory on or off, and screenHistoryTypeSimple, which
          // chooses the simple or the traditional type.
          Data screenHistoryData = new DataBoolean("KEY_SCREEN_HISTORY","screenHistory", "KEY_YES", "KEY_NO", env,   env.getMessage("hod", "KEY_SCREEN_HISTORY_Y_DESC"), env.getMessage("hod", "KEY_SCREEN_HISTORY_N_DESC"));
          Data screenHistoryTypeData = new DataBoolean("KEY_HISTORY_SCREEN_TYPE","screenHistoryTypeSimple", "KEY_HISTORY_SCREEN_TYPE_SIMPLE", "KEY_HISTORY_SCREEN_TYPE_TRADITIONAL", env, env.getMessage("hod", "KEY_SCREEN_HISTORY_TYPE_SIMPLE_DESC"), env.getMessage("hod", "KEY_SCREEN_HISTORY_TYPE_TRADITIONAL_DESC"));

          screenHistoryData.setProperties(iconProperties);
          screenHistoryTypeData.setProperties(iconProperties);
          addData(screenHistoryData);
          addData( screenHistoryTypeData );


          // The group is added after both entries, and it is named screenHistory, the same
          // property name as the first entry.
          DataGroup group = new DataGroup(env.getMessage("hod", "KEY_SCREEN_HISTORY_OPTIONS"), "screenHistory",
                                                                                2);
          addGroup(group);
  }
}
