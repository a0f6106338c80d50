/*
 * Maps a request for help to a help topic name. getHelpHTML takes the fully qualified runtime
 * class name of the object asking for help, together with an integer bookmark, and runs a long
 * chain of string comparisons; each class, or group of classes, has its own switch from bookmark
 * to topic. The returned strings are bare topic names, names with a "#" anchor, or paths starting
 * with "/doc/troubleshoot/". getHelpHTMLPath separately prefixes a name with "help". The class has
 * no fields, so no lookup keeps state and the methods can be called in any order.
 */
package com.ibm.eNetwork.HOD.help;

/**
 * Implements HTMLHelpLookupFile through two methods whose answers depend only on their arguments,
 * so one instance can serve any number of lookups.
 */
public class HODHelp implements HTMLHelpLookupFile
{
    /**
     * Concatenates the literal "help" with no separator, so "conn" becomes "helpconn" and
     * "/doc/troubleshoot/trace" becomes "help/doc/troubleshoot/trace". A null htmlName gives
     * "helpnull", because Java string concatenation turns null into the text "null".
     */
    public String getHelpHTMLPath(String htmlName){
        return "help" + htmlName;
    } 

    /**
     * Returns the topic for helpKey and bookmark, or null when nothing matches. The test uses the
     * exact runtime class, so a subclass of a listed class does not match, and a null helpKey
     * throws NullPointerException before any test runs. A matching block either returns from its
     * switch or, for a bookmark it does not list, lets control go on to the later name tests.
     * Blocks whose default returns a value, such as PolicyHandler, always return once their name
     * matches.
     */
    public String getHelpHTML(Object helpKey, int bookmark)
    {
        // getName gives the binary name, which is what every literal below is written against. A
        // nested class would carry a '$' in its name, and no literal here contains one.
        String keyName = helpKey.getClass().getName();

        // Only bookmarks 0 to 2 are mapped. Bookmark 3, for example, breaks out of the switch, no
        // later test names this class, and the call ends at the final return null.
        if (keyName.equals("com.ibm.eNetwork.HOD.HODMainGUI"))
        {
            switch (bookmark)
            {
                case 0:
                    return "actsess";
		case 1:
                    return "defprof";
		case 2:
                    return "run";
                default:
                    break;
            }
        }

        // Two bookmarks only; any other value, including negatives, leaves the switch without a
        // result.
        if (keyName.equals("com.ibm.eNetwork.HOD.HODAdminPanel"))
        {
            switch (bookmark)
            {
                case 0:
                    return "selectsess";
                case 1:
                    return "adminfull";
                default:
                    break;
            }
        }

        // The numbering has gaps. Bookmarks 3, 6, 14 and 19 have no case, and neither does
        // anything above 21, so those values give no topic here and end at null. Bookmarks 0, 1,
        // 4, 5, 8, 10, 17, 18, 20 and 21 return the same topics in this table, the 5250 table and
        // the VT table.
        if (keyName.equals("com.ibm.eNetwork.HOD.icons.config.Icon3270Config"))
        {
            switch (bookmark)
            {
                case 0:
                    return "conn";
	        case 1:
	            return "bkupsrvr";
                case 2:
                    return "assocpr";
	        case 4:
	            return "proxyserver";
                case 5:
                    return "security";
                case 7:
                    return "eslp";
                case 8:
                    return "sso";
                case 9:
                    return "preferences";
                case 10:
                    return "startopt";
                case 11:
                    return "langtab";
                case 12:
                    return "termprop";
                case 13:
                    return "hostgraph";
                case 15:
                    return "ftrtype";
                case 16:
                    return "screen";
                case 17:
                    return "font";
                case 18:
                    return "prtscrsetup";
                case 20:
                    return "advanced";
                case 21:
                    return "datatrandef";
                default:
                    break;
            }
        }

        // Differs from the 3270 table in four ways: bookmark 2 gives the "_5250" form of assocpr,
        // bookmark 3 is added, and bookmarks 12 and 13 are absent. Each table holds its own
        // literals, so editing a shared topic here leaves the other tables unchanged.
        if (keyName.equals("com.ibm.eNetwork.HOD.icons.config.Icon5250Config"))
        {
            switch (bookmark)
            {
                case 0:
                    return "conn";
	        case 1:
	            return "bkupsrvr";
                case 2:
                    return "assocpr_5250";
                case 3:
                    return "enptui";
	        case 4:
	            return "proxyserver";
                case 5:
                    return "security";
                case 7:
                    return "eslp";
                case 8:
                    return "sso";
                case 9:
                    return "preferences";
                case 10:
                    return "startopt";
                case 11:
                    return "langtab";
                case 15:
                    return "ftrtype";
                case 16:
                    return "screen";
                case 17:
                    return "font";
                case 18:
                    return "prtscrsetup";
                case 20:
                    return "advanced";
                case 21:
                    return "datatrandef";
                default:
                    break;
            }
        }

        // Bookmarks 9, 11, 12, 14, 15, 16 and 19 return topics prefixed "vt". Bookmarks 6, 14 and
        // 19 exist only in this table, while 2, 3, 7 and 13 have no case and end at null.
        if (keyName.equals("com.ibm.eNetwork.HOD.icons.config.IconVTConfig"))
        {
            switch (bookmark)
            {
                case 0:
                    return "conn";
	        case 1:
	            return "bkupsrvr";
	        case 4:
	            return "proxyserver";
                case 5:
                    return "security";
                case 6:
                    return "sshcfg";
                case 8:
                    return "sso";
                case 9:
                    return "vtpreferences";
                case 10:
                    return "startopt";
                case 11:
                    return "vtlanguage";
                case 12:
                    return "vtdisp";
                case 14:
                    return "vthistory";
                case 15:
                    return "vtfiletransfer";
                case 16:
                    return "vtscreen";
                case 17:
                    return "font";
                case 18:
                    return "prtscrsetup";
                case 19:
                    return "vtprt";
                case 20:
                    return "advanced";
                case 21:
                    return "datatrandef";
                default:
                    break;
            }
        }

        // A smaller table that resolves only 0, 1, 4, 9, 10, 11, 12, 16 and 17. Bookmarks 0, 11
        // and 12 use cics-prefixed topics in place of the shared ones.
        if (keyName.equals("com.ibm.eNetwork.HOD.icons.config.IconCICSConfig"))
        {
            switch (bookmark)
            {
                case 0:
                    return "cicsconn";
		case 1:
                    return "bkupsrvr";
		case 4:
                    return "proxyserver";
                case 9:
                    return "preferences";
                case 10:
                    return "startopt";
                case 11:
                    return "cicslanguage";
                case 12:
                    return "cicsterm";
                case 16:
                    return "screen";
                case 17:
                    return "font";
                default:
                    break;
            }
        }

        // Two class names share one table, numbered independently of the terminal tables. Here 2
        // gives bkupsrvr and 4 gives security, while the 3270 table gives assocpr for 2 and
        // proxyserver for 4. The same integer therefore cannot be assumed to mean the same topic
        // across keys.
        if ((keyName.equals("com.ibm.eNetwork.HOD.icons.config.HostPrintIcon5250Config")) || (keyName.equals("com.ibm.eNetwork.HOD.icons.config.HostPrintIconConfig")))
        {
            switch (bookmark)
            {
                case 0:
                    return "conn";
                case 1:
                    return "os4print";
		        case 2:
		            return "bkupsrvr";
		        case 3:
		            return "proxyserver";
                case 4:
                    return "security";
                case 5:
                    return "eslp";
                case 6:
                    return "prtpreferences";
                case 7:
                    return "startopt";
		        case 8:
		            return "3270Prtlanguage";
                case 9:
                    return "ptr";
                case 10:
                    return "pgsetup";
                case 11:
                    return "advanced";
                default:
                    break;
            }
        }


        //FTP
        if (keyName.equals("com.ibm.eNetwork.HOD.icons.config.FTPIconConfig"))
        {
            // Bookmarks 0 to 10 all resolve. DataPanelFTPSession further down repeats this table
            // entry for entry.
            switch (bookmark)
            {
                case 0:
                    return "ftpconn";
                case 1:
                    return "ftpinternationalization";
                case 2:
                    return "proxyserver";
                case 3:
                    return "ftpsecurity";
                case 4:
                    return "sshcfg";
                case 5:
                    return "ftplogon";
                case 6:
                    return "ftptransfertype";
                case 7:
                    return "ftpruntime";
                case 8:
                    return "ftpscreen";
                case 9:
                    return "ftpstartopt";
                case 10:
                    return "sso";
                default:
                    break;
            }
        }

        // This test and the next ignore bookmark: a match returns its one topic whatever the
        // value.
        if (keyName.equals("com.ibm.eNetwork.HOD.icons.config.MultipleSessionConfig")) return "multisession";

        if (keyName.equals("com.ibm.sqlassist.view.ExpressionBuilderDialog")) return "db_sqlaexpbld";


        // Bookmark 2 returns dbaccess, the same topic DbaPanel returns for every bookmark.
        if (keyName.equals("com.ibm.eNetwork.HOD.Logon"))
        {
            switch (bookmark)
            {
                case 0:
                    return "logon";
                case 1:
                    return "sysadm";
                case 2:
                    return "dbaccess";
                default:
                    break;
            }
        }


        // Two dialog classes share this table. Bookmark 1 returns a string that carries both the
        // page and the "#editbutton" anchor within it.
        if (keyName.equals("com.ibm.eNetwork.beans.HOD.ToolbarDialog")
            || keyName.equals("com.ibm.eNetwork.beans.HOD.ToolbarIconDialog"))
        {
            switch (bookmark)
            {
                case 0:
                    return "addbutton";
                case 1:
                    return "customizetoolbar#editbutton";
                default:
                    break;
            }
        }


        // Bookmark 0 and bookmark 1 lead to separate db_ pages; other values continue past this
        // block.
        if (keyName.equals("com.ibm.eNetwork.dba.XferDataDlg"))
        {
            switch (bookmark)
            {
                case 0:
                    return "db_sd_main";
                case 1:
                    return "db_rd_main";
                default:
                    break;
            }
        }

        if (keyName.equals("com.ibm.eNetwork.dba.ConfigureSQLDlg")) return "db_rd_cfg";

        // Numbering starts at 1, so bookmark 0 has no case and ends at null. Bookmarks 7 to 14 all
        // point at anchors within the single xpresswins topic.
        if (keyName.equals("com.ibm.eNetwork.beans.HOD.MacroManager"))
        {
            switch (bookmark)
            {
	        case 1:
	            return "record";
	        case 2:
                    return "smartmac";
                case 3:
                    return "macroedit";
                case 4:
                    return "promptmac";
		        case 5:
		            return "insdatax";
		        case 6:
		            return "mmprmpt";
		        case 7:
		            return "xpresswins#hostapplid";
		        case 8:
		            return "xpresswins#screencrit";
		        case 9:
		            return "xpresswins#startscreen";
		        case 10:
		            return "xpresswins#screenrec";
		        case 11:
		            return "xpresswins#useridfield";
		        case 12:
		            return "xpresswins#passwordfield";
		        case 13:
		            return "xpresswins#multiplelogon";
		        case 14:
		            return "xpresswins#multlogcont";

                default:
                    break;
            }
        }

        // Also starts at 1. Bookmark 8 gives saveasmac, the same topic MacroListPanel returns for
        // its bookmark 3.
        if (keyName.equals("com.ibm.eNetwork.beans.HOD.macro.ui.MacroEditorPanel"))
        {
            switch (bookmark)
            {
                case 1:
                    return "macroprop";
                case 2:
                    return "macroscreens";
                case 3:
                    return "macrolinks";
                case 4:
                    return "screengen";
                case 5:
                    return "screendesc";
                case 6:
                    return "screenact";
                case 7:
                    return "screenvar";
                case 8:
                    return "saveasmac";
                default:
                    break;
            }
        }

        // Four class names share this table. Bookmarks 3 and 4 are stacked cases that both return
        // 2tabcontents. HostPrintFrame below returns the same four topics 2tabindex, support,
        // 2tabcontents and abouthe, but at 0, 1, 2-3 and 4, against 0, 2, 3-4 and 5 here.
        if ((keyName.equals("com.ibm.eNetwork.HOD.FunctionMgr"))
                || (keyName.equals("com.ibm.eNetwork.HOD.FunctionMgrFTP"))
		 || keyName.equals("com.ibm.eNetwork.HOD.bidi.FunctionMgrBIDI")
		 || (keyName.equals("com.ibm.eNetwork.HOD.thai.FunctionMgrTHAI")))
        {
            switch (bookmark)
            {
                case 0:
                    return "2tabindex";
                case 1:
                    return "assignkey#keyassign";
                case 2:
                    return "support";
                case 3:
				case 4:
                    return "2tabcontents";
                case 5:
                    return "abouthe";
		    case 6:
		        return "mapcurr";
		    case 7:
		        return "csrblink";
		    case 8:
		        return "cutcopypaste";
		    case 9:
		        return "hotspots";
		    case 10:
		        return "langtab";
		    case 11:
                        return "mousewheel";
                default:
                    break;
            }
        }

        // Bookmark 0 gives the same keyassign anchor that FunctionMgr returns for 1 and KeyRemap
        // returns for 0.
        if (keyName.equals("com.ibm.eNetwork.HOD.KeyPanel"))
        {
            switch (bookmark)
            {
                case 0:
                    return "assignkey#keyassign";
                case 1:
                    return "repeatkey";
                default:
                    break;
            }
        }

        // A switch with only case 0; every other bookmark goes on to the later tests.
        if (keyName.equals("com.ibm.eNetwork.HOD.poppad.HODPoppad"))
        {
            switch (bookmark)
            {
                case 0:
                    return "poppad";
                default:
                    break;
            }
        }


        // Bookmarks 0 and 1 select the open and save-as topics; anything else gives no result
        // here.
        if (keyName.equals("com.ibm.eNetwork.HOD.FileOptionsDialog"))
        {
            switch (bookmark)
            {
                case 0:
                    return "openconfigobject";
                case 1:
                    return "saveasconfigobject";
                default:
                    break;
            }
        }


	    // Shares its topic names with the FunctionMgr table but uses its own numbering, so the two
	    // cannot be merged by class name alone.
	    if (keyName.equals("com.ibm.eNetwork.HOD.HostPrintFrame"))
        {
            switch (bookmark)
            {
               case 0:
                    return "2tabindex";
                case 1:
                    return "support";
                case 2:
                case 3:
                    return "2tabcontents";
                case 4:
                    return "abouthe";
                default:
                    break;
            }
        }


        // Bookmarks 1 and 2 return paths that start with "/doc/troubleshoot/" and carry an anchor.
        // If passed through getHelpHTMLPath, bookmark 1 would become
        // "help/doc/troubleshoot/oia#commcheck".
        if (keyName.equals("com.ibm.eNetwork.beans.HOD.HostPrintTerminal"))
        {
            switch (bookmark)
            {
                case 0:
                    return "printstatus";
                case 1:
                    return "/doc/troubleshoot/oia#commcheck";
                case 2:
                    return "/doc/troubleshoot/oia#progcheck";
                case 3:
                    return "pgsetup";
                case 4:
                    return "ptr";
                case 5:
                    return "langtab";
                default:
                    break;
            }
        }


        // Like the other one-line tests, this class maps to one topic for every bookmark value,
        // negatives included.
        if (keyName.equals("com.ibm.eNetwork.beans.HOD.HPrintPanel"))
          return "hostprint";

        if (keyName.equals("com.ibm.eNetwork.beans.HOD.KeyRemap"))
        {
            switch (bookmark)
            {
                case 0:
                    return "assignkey#keyassign";
                case 1:
                    return "keyboard";
                default:
                    break;
            }
        }

        // Only bookmark 0 resolves to cfeditor.
        if (keyName.equals("com.ibm.eNetwork.beans.HOD.keyremap.ui.CustomFunctionDialog"))
        {
            switch (bookmark)
            {
                case 0:
                    return "cfeditor";
                default:
                    break;
            }
        }

        // ColorRemap and BlinkRemap ignore bookmark. BlinkRemap shares csrblink with FunctionMgr's
        // bookmark 7.
        if (keyName.equals("com.ibm.eNetwork.beans.HOD.ColorRemap"))
            return "colorover";

        if (keyName.equals("com.ibm.eNetwork.beans.HOD.BlinkRemap"))
            return "csrblink";

	    // Dialog used for running user applets
        if (keyName.equals("com.ibm.eNetwork.HOD.applet.UserApplet"))
        {
            switch (bookmark)
            {
                case 0:
                    return "runnapp";
                default:
                    break;
            }
        }

	    if (keyName.equals("com.ibm.eNetwork.HOD.common.HistoryFileDialog"))
            return "histlog";


// unified reference material
       if(keyName.equals("com.ibm.eNetwork.HODUtil.services.ras.NCoDRASAdmin"))
        {
            // Bookmarks 0 to 2 each return a separate trace page under /doc/troubleshoot; anything
            // else continues past this block.
            switch(bookmark)
			{
				case 0:
					return "/doc/troubleshoot/trace";
				case 1:
					return "/doc/troubleshoot/tracetr";
				case 2:
					return "/doc/troubleshoot/tracelr";
				default:
					break;
			}
        }  // end if


       if ((keyName.equals("com.ibm.eNetwork.beans.HOD.ft.FileTransferWork"))
            || (keyName.equals("com.ibm.eNetwork.beans.HOD.FileTransfer")))
		{
		// Bookmarks 0 and 3 return the same anchored topic. Bookmark 9 returns a second anchor,
		// FTClipboard, in the same page.
		switch (bookmark)
        {
	        case 0:
		        return "transferfiles#transferfiles";
	        case 1:
		        return "chgdefaultops";
	        case 2:
		        return "chglists";
	        case 3:
		        return "transferfiles#transferfiles";
	        case 4:
                return "ftrangeneral";
            case 5:
                return "os400";
	        case 6:
                return "mvstso";
	        case 7:
                return "vmcms";
	        case 8:
                return "cics";
            case 9:
                return "transferfiles#FTClipboard";
            default:
	            break;
            }
	    }

       // Identical to the FTPIconConfig table above, literal for literal.
       if (keyName.equals("com.ibm.eNetwork.beans.HOD.DataPanelFTPSession"))
       {
           switch (bookmark)
           {
               case 0:
                   return "ftpconn";
               case 1:
                   return "ftpinternationalization";
               case 2:
                   return "proxyserver";
               case 3:
                   return "ftpsecurity";
               case 4:
                   return "sshcfg";
               case 5:
                   return "ftplogon";
               case 6:
                   return "ftptransfertype";
               case 7:
                   return "ftpruntime";
               case 8:
                   return "ftpscreen";
               case 9:
                   return "ftpstartopt";
               case 10:
                   return "sso";
               default:
                   break;
           }
       }

          // Ignores bookmark and returns the same ftplogon topic that the FTP tables give for
          // bookmark 5.
          if (keyName.equals("com.ibm.eNetwork.HOD.FTPLogon"))
	     return "ftplogon";

          if (keyName.equals("com.ibm.eNetwork.HOD.awt.HODConfirmDialog")
	       || keyName.equals("com.ibm.eNetwork.HOD.awt.HODGetNameDialog"))
		 {
		  // Shared by two dialog classes, so only the bookmark picks the topic; bookmark 1 gives
		  // the rename anchor whichever of the two asked.
		  switch (bookmark)
		  {

		      case 0:
			      return "ftpsesswin#delete";
		      case 1:
			      return "ftpsesswin#rename";
		      case 2:
			      return "ftpsesswin#cd";
		      case 3:
			      return "ftpoverview#changedir";
		      case 4:
			      return "customizetoolbar#setdefault";
			  case 5:
                  return "ftpsesswin#filetohostas";
            default:
		      break;
		  }
	}


	if (keyName.equals("com.ibm.eNetwork.HOD.FTPTransferListNewPanel")
    	|| keyName.equals("com.ibm.eNetwork.HOD.FTPTransferListEditPanel")
        || keyName.equals("com.ibm.eNetwork.HOD.FTPTransferListAddPanel"))
    {
       // Three panel classes share this table, and each bookmark selects an anchor in the
       // transferlist page.
       switch (bookmark)
       {
           case 0:
           	return "transferlist#edittranslist";
           case 1:
           	return "transferlist#addfile";
           case 2:
           	return "transferlist#newtranslist";
           default:
           break;
       }
    }


	if (keyName.equals("com.ibm.eNetwork.beans.HOD.FTPOverwriteDialog"))
           return "ftpsesswin#filetohost";

	if (keyName.equals("com.ibm.eNetwork.HOD.FileTransferListSelector"))
				{
	            // Bookmark 1 gives newloc, which MacroListPanel also returns for its bookmark 8.
	            switch (bookmark)
				{
					case 0:
					return "transferselect";
					case 1:
					return "newloc";
					default:
					break;
				}
				}

    if (keyName.equals("com.ibm.eNetwork.beans.HOD.FTPDefineAsciiTypes"))
           return "ftptransfertype#editasciift";

    if (keyName.equals("com.ibm.eNetwork.beans.HOD.FTPGetQuoteCommand"))
           return "ftpsesswin#quotecommand";

   // From here to LicenseManagement, most service panels map only bookmark 0, or 0 and 1, and let
   // other values fall through to null.
   if(keyName.equals("com.ibm.eNetwork.HODUtil.services.as400Proxy.as400ProxyServerConfigPanel"))
        {
            switch(bookmark)
			{
				case 0:
					return "as400proxy";
				default:
					break;
			}
        }


   if(keyName.equals("com.ibm.eNetwork.HODUtil.services.redirect.RedirConfigPanel"))
        {
            switch(bookmark)
			{
				case 0:
					return "rintro";
				default:
					break;
			}
        }
   if(keyName.equals("com.ibm.eNetwork.HODUtil.services.redirect.AddChangeRedirConfigFrame"))
        {
            switch (bookmark)
            {
                case 0:
                    return "radhost";
                case 1:
                    return "rchhost";
                default:
                    break;
            }
        }
   if(keyName.equals("com.ibm.eNetwork.HODUtil.services.config.client.DirectoryConfigPanel"))
        {
            switch(bookmark)
			{
				case 0:
					return "ldapuse";
				default:
					break;
			}
        }
   if(keyName.equals("com.ibm.eNetwork.HODUtil.services.config.client.NewUser"))
        {
            switch(bookmark)
			{
				case 0:
					return "allowuser";
				default:
					break;
			}
        }

   if(keyName.equals("com.ibm.eNetwork.HODUtil.config.StatusPanel"))
        {
            switch(bookmark)
			{
				case 0:
					return "services";
				default:
					break;
			}
        }

   if(keyName.equals("com.ibm.eNetwork.HODUtil.services.config.client.EditUserWindow"))
        {
            switch(bookmark)
			{
				case 0:
					return "adduser";
				case 1:
					return "creategroup";
				default:
					break;
			}
        }

   if(keyName.equals("com.ibm.eNetwork.HODUtil.services.config.client.UserManagement"))
        {
            switch(bookmark)
			{
				case 0:
					return "adduser";
				case 1:
					return "userselfdef";
				default:
					break;
			}
        }


   if(keyName.equals("com.ibm.eNetwork.HODUtil.services.licUseMgmt.LicenseManagement"))
        {
            switch(bookmark)
			{
				case 0:
					return "licenschange";
				default:
					break;
			}
        }

	if (keyName.equals("com.ibm.eNetwork.HODUtil.services.config.client.policy.PolicyHandler"))
		{
		// Here the default returns the general "policy" topic instead of breaking. Once this name
		// matches, the method returns for every bookmark: 0, negatives and values above 14 all
		// give "policy", and no later test is reached.
		switch (bookmark)
			{
			case 1:
				return "desktopolicy";
			case 2:
				return "connpolicy";
			case 3:
				return "appearpolicy";
			case 4:
				return "macropolicy";
			case 5:
				return "filetranspolicy";
			case 6:
				return "ftppolicy";
			case 7:
				return "dtpolicy_main";
			case 8:
				return "dtpolicy_edit";
			case 9:
				return "dtpolicy_sql";
			case 10:
				return "dtpolicy_cfg";
			case 11:
				return "policy_displayprint";
			case 12:
				return "printpolicy";
			case 13:
				return "prefspolicy";
			case 14:
				return "otherpolicy";
			default:
				return "policy";
			} // end switch
        	} // end policy handler help

		//refmaterials
	if (keyName.equals("com.ibm.eNetwork.dba.SQLAssistHelpListener"))
             {
		// Every bookmark returns. Bookmarks 0 to 8, 16 and 17 are anchors in dbsqlassist2; 11 to
		// 15 are anchors in dbupload; 9 and 10 are separate pages; any other value falls back to
		// the unanchored dbsqlassist2 page.
		switch (bookmark)
			{
			case 0:
				return "dbsqlassist2#sql";
			case 1:
				return "dbsqlassist2#cond";
			case 2:
				return "dbsqlassist2#col";
			case 3:
				return "dbsqlassist2#sort";
			case 4:
				return "dbsqlassist2#insert";
			case 5:
				return "dbsqlassist2#update";
			case 6:
				return "dbsqlassist2#join";
			case 7:
				return "dbsqlassist2#dblogon";
			case 8:
				return "dbsqlassist2#table";
			case 9:
				return "db_output";
			case 10:
				return "db_results";
			case 11:
				return "dbupload#dblogon";
			case 12:
				return "dbupload#table";
			case 13:
				return "dbupload#keycolumns";
			case 14:
				return "dbupload#file";
			case 15:
				return "dbupload#overview";
			case 16:
				return "dbsqlassist2#start";
			case 17:
				return "dbsqlassist2#group";
			default:
				return "dbsqlassist2";
		} //end switch
	} // end if

	if (keyName.equals("com.ibm.eNetwork.dba.AdminOptionsPanel"))
             {
		// The default gives cfgr, the same topic dbaAdminPanel1 returns, so a bookmark outside 0
		// to 5 still yields a page.
		switch (bookmark)
		{
			case 0:
				return "db_cfgr_general";
			case 1:
				return "db_cfgr_statements";
			case 2:
				return "db_cfgr_tables";
			case 3:
				return "db_cfgr_drivers";
			case 4:
				return "db_cfgr_user";
			case 5:
				return "db_cfgr_bidi";
			default:
				return "cfgr";
		} //end switch
		} // end if

		if (keyName.equals("com.ibm.eNetwork.dba.AdminStatementDialog"))
			return "astmt";

		if (keyName.equals("com.ibm.eNetwork.dba.dbaAdminPanel1"))
			return "cfgr";

		if (keyName.equals("com.ibm.eNetwork.dba.DbaPanel"))
			return "dbaccess";

		if (keyName.equals("com.ibm.eNetwork.dba.OptionsDialog"))
		{
			// Bookmarks outside 0 to 4 fall back to db_dtd_main, so this block always returns once
			// the name matches.
			switch (bookmark)
			{
				case 0:
					return "db_dtd_general";
				case 1:
					return "db_dtd_tables";
				case 2:
					return "db_dtd_drivers";
				case 3:
					return "db_dtd_logon";
				case 4:
					return "db_dtd_bidi";
				default:
					return "db_dtd_main";
			}  // end switch
		}  // end if

		if  (keyName.equals("com.ibm.eNetwork.dba.OutputDialog"))
			return "saveresults";

		if (keyName.equals("com.ibm.eNetwork.dba.util.CaptionSettingsDialog"))
       			return "caption";

		if (keyName.equals("com.ibm.eNetwork.dba.util.CellSettingsDialog"))
			return "tabletextsettings";

		if (keyName.equals("com.ibm.eNetwork.dba.util.ColumnHeadingSettingsDialog"))
			return "colheading";

		if (keyName.equals("com.ibm.eNetwork.dba.util.HTMLSettingsDialog"))
			return "dbhtml";

		if (keyName.equals("com.ibm.eNetwork.dba.util.XMLSettingsDialog"))
			return "db_output#enc";

  		if (keyName.equals("com.ibm.sqlassist.SQLAssistTableNamePatternDialog"))
    		return "db_tables_nf2";

  		if (keyName.equals("com.ibm.sqlassist.SQLAssistSchemaDialog"))
    		return "db_schemas_view2";
		//end refmaterials

   		if (keyName.equals("com.ibm.eNetwork.HOD.HODSimpleGUI"))
     		return "readme_entry";

		//ssl certificates integration on the java client side...
   		if (keyName.equals("com.ibm.eNetwork.HOD.ssl.HODSSLReqTokenImplSRC"))
     		return "carequest";

		  if (keyName.equals("com.ibm.eNetwork.HOD.ssl.HODSSLPKCS11SetupDialog"))
		  		return "cryptosupport";

		  if(keyName.equals("com.ibm.eNetwork.HOD.ssl.HODSSLReqTokenImplSI"))
        {
            // Bookmark 0 and the default both give caserverinfo. Only 1 and 2 select other topics,
            // and this block always returns.
            switch(bookmark)
            {   case 0:
                return "caserverinfo";
            case 1:
                return "castatus";
            case 2:
                return "caclientinfo";
            default:
                return "caserverinfo";
            }
       }


		  if (keyName.equals("com.ibm.eNetwork.HOD.ssh.SSHSecurityInfo"))
		return "sshsec";

		// Each of the CC, CP and EC token classes maps to one topic whatever the bookmark.
		if (keyName.equals("com.ibm.eNetwork.HOD.ssl.HODSSLReqTokenImplCC"))
			return "cachoose";

		if(keyName.equals("com.ibm.eNetwork.HOD.ssl.HODSSLReqTokenImplCP"))
		   return "capassword";

		if (keyName.equals("com.ibm.eNetwork.HOD.ssl.HODSSLReqTokenImplEC"))
			return "caextract";
// end ssl

		 if (keyName.equals("com.ibm.eNetwork.HOD.thai.ThaiDisplayDialog"))
	          return "langtab#thaicomp";

 		 if(keyName.equals("com.ibm.eNetwork.HOD.impExp.ImpExpSessDialog"))
		 {
			 // Bookmark 0 gives import and 1 gives export; other values continue past this block.
			 switch(bookmark)
			 {
				 case 0:
					return "import";
				case 1:
					return "export";
				default:
					break;
			 }
		}

		 if (keyName.equals("com.ibm.eNetwork.beans.HOD.WinPrintHelper"))
        	{
			switch (bookmark)
			{
			case 0:
				return "winprint";
			default:
                    break;
               }
		}
  		if(keyName.equals("com.ibm.eNetwork.beans.HOD.cpc.ConverterDialog")) return "codepage#codepager";


		if(keyName.equals("com.ibm.eNetwork.HOD.HODStatusBar"))
		   {
			// Builds the anchor from the bookmark itself instead of a fixed literal. Each group's
			// prefix pads the number to four digits after "ecl": 7 gives
			// "/doc/troubleshoot/msghelp#ecl0007", 35 gives "#ecl0035" and 104 gives "#ecl0104".
			// The padding holds only because every case in a group has the same digit count. For
			// example, 5 placed under the "#ecl00" prefix would give "ecl005".
			switch(bookmark)
			{
				case 7:
				case 8:
				case 9:
					return "/doc/troubleshoot/msghelp#ecl000" + bookmark;

				case 30:
				case 31:
				case 32:
				case 33:
				case 34:
				case 35:
				case 36:
				case 37:
				case 38:
				case 39:
				case 40:
					return "/doc/troubleshoot/msghelp#ecl00" + bookmark;

				case 101:
				case 102:
				case 104:
				case 105:
				case 106:
					return "/doc/troubleshoot/msghelp#ecl0" + bookmark;

                // Three-digit values are appended unpadded to "oia#comm", so 654 gives
                // "/doc/troubleshoot/oia#comm654". Values in the range with no case, such as 656,
                // 660 and 661, end at null.
                case 654:
                case 655:
                case 657:
                case 658:
                case 659:
                case 662:
                case 663:
                case 664:
                case 665:
                case 666:
					return "/doc/troubleshoot/oia#comm" + bookmark;

                // Same pattern with "oia#prog": 750 gives "oia#prog750". Bookmark 757, values 762
                // to 779 and values 781 to 796 have no case.
                case 750:
				case 751:
				case 752:
				case 753:
				case 754:
				case 755:
				case 756:
				case 758:
				case 759:
				case 760:
				case 761:
				case 780:
				case 797:
				case 798:
				case 799:
					return "/doc/troubleshoot/oia#prog" + bookmark;

				default:
				break;
			}
		}

 		if(keyName.equals("com.ibm.eNetwork.HODUtil.config.ServiceManagerTraceDialog"))
	        {
				// Only bookmark 0 resolves, to an anchor in the services page that ServerList's
				// bookmark 1 returns without an anchor.
				switch(bookmark)
				{
					case 0:
						return "services#serviceManagerTrace";

					default:
						break;
				}
		}
 		if (keyName.equals("com.ibm.eNetwork.beans.HOD.WatermarkOptions"))
		{
			switch (bookmark)
			{
				case 0:
					return "watermarkoptionspanel";
				default:
					break;
		}
        }

 	    if (keyName.equals("com.ibm.eNetwork.HOD.ScreenHistory"))
		{
			switch (bookmark)
			{
				case 0:
					return "screenhistory";
				default:
					break;
	    	}
	   	}

	    if (keyName.equals("com.ibm.eNetwork.HOD.ScratchPad"))
		{
			switch (bookmark)
			{
				case 0:
					return "scratchpad";
				default:
					break;
	    	}
	   	}

	    if (keyName.equals("com.ibm.eNetwork.beans.HOD.PrintScreenOptions"))
		{
			switch (bookmark)
			{
				case 0:
					return "printsetup";
				default:
					break;
	    	}
	   	}


    	if((keyName.equals("com.ibm.eNetwork.beans.HOD.macro.ui.MacroHeader"))  ||
			(keyName.equals("com.ibm.eNetwork.beans.HOD.macro.ui.MacroVarsGUI")) ||
			(keyName.equals("com.ibm.eNetwork.beans.HOD.macro.ui.MacroScreensGUI")))
		{
			// This switch has neither a default nor case 0, so any bookmark other than 1 or 2
			// simply leaves it. The effect is the same as the break defaults elsewhere.
			switch (bookmark)
			{
				case 1:
					return "macroprop#usevar";
				case 2:
					return "screenact#actxfer";
	    	}
	   	}

		if((keyName.equals("com.ibm.eNetwork.beans.HOD.DataPanelSSH")))
		{
			// Only bookmark 0 is mapped; with no default, other values leave the switch without a
			// result.
			switch (bookmark)
			{
				case 0:
					return "sshepk";
			}
		}


		if((keyName.equals("com.ibm.eNetwork.HOD.common.PasswordDialog")))
		{
			// Bookmarks 0 to 5 all give sshlog; any other value leaves the switch and ends at
			// null.
			switch (bookmark)
			{
				case 0:
				return "sshlog";
				case 1:
				return "sshlog";
				case 2:
				return "sshlog";
				case 3:
				return "sshlog";
				case 4:
				return "sshlog";
				case 5:
				return "sshlog";
			}
		}

		if((keyName.equals("com.ibm.eNetwork.beans.HOD.macro.ui.MacroListPanel")))
		{
			// Only 0, 1, 3 and 8 have cases. Bookmarks 2 and 4 to 7 return nothing here.
			switch (bookmark)
			{
				case 0:
				return "macrocut";
				case 1:
				return "play";
				case 3:
				return "saveasmac";
				case 8:
				return "newloc";

			}
		}

		 if  (keyName.equals("com.ibm.eNetwork.beans.HOD.macro.ui.Macro3270PrinterDriverGUIHDialog"))
		 {
			 // Returns ptr, pgsetup and 3270Prtlanguage, which the host print table gives for 9,
			 // 10 and 8. The numbering here is its own.
			 switch(bookmark)
			 {
				 case 0:
					return "ptr";
				case 1:
					return "pgsetup";
				case 2:
					return "3270Prtlanguage";
				default:
					break;
			}
        }

		 if  (keyName.equals("com.ibm.eNetwork.beans.HOD.ZipPrint.ZipPrintEditor"))
		 {
			 // Bookmark 0 gives the customisation topic and 1 the new-profile topic; others pass
			 // on.
			 switch(bookmark)
			 {
				 case 0:
					return "zp_custom";
				case 1:
					return "zp_newprofile";
				default:
					break;
			}
        }

 		 if (keyName.equals("com.ibm.eNetwork.beans.HOD.ZipPrint.ZipPrintSelect"))
 		{
			// Only bookmark 0 resolves, to zp_profile.
			switch (bookmark)
			{
			case 0:
				return "zp_profile";
			default:
                    break;
               }
		}


		if ((keyName.equals("com.ibm.eNetwork.beans.HOD.ZipPrint.PrintScreenCollectionEditor")))
		{
			switch (bookmark)
			{
			case 0:
				return "ps_collection";
			default:
				break;
			}
		}


		if (keyName.equals("com.ibm.eNetwork.HODUtil.config.ServerList"))
	    {
		    // The default returns null directly, so a matched ServerList never reaches the code
		    // below. For an unlisted bookmark the result is the same null the final return would
		    // give.
		    switch (bookmark)
		    {
			   case 0:
				   return "usermgt";
			   case 1:
				   return "services";
			   case 2:
				   return "rintro";
			   case 3:
				   return "ldapconfl";
			   case 4:
				   return "as400proxy";
			   case 5:
				   return "licenschange";
			   default:
				   return null;

		   }
		}

		// Reached when no name test matched, or when a matched block had no case for the bookmark
		// and no later test matched. Callers receive null rather than a default topic.
		return null;
	}
}
