/*
 * Filter stage that marks a key event consumed when the keymap or the APL character set claims it,
 * then passes the event down the chain. A press is remembered so that its following typed event
 * can also be marked consumed.
 */
package com.ibm.eNetwork.beans.HOD.keyremap;

import com.ibm.eNetwork.HOD.SessionPanel;
import com.ibm.eNetwork.beans.HOD.Terminal;

import java.awt.event.KeyEvent;

public class KeyConsumer extends KeyFilter {
	private Data data;
	private KeyEvent lastKeyEvent;
	private char lastKeyChar;

	public KeyConsumer(Data d) {
		data = d;
	}

	public void processKeyEvent(KeyEvent e) {
		boolean b;
		switch (e.getID()) {
		case KeyEvent.KEY_TYPED:
			// A typed event is consumed only if the last press was consumed and had the same
			// character, so a remapped 'a' press also suppresses its 'a' typed event.
			b = lastKeyEvent != null && lastKeyEvent.isConsumed() && lastKeyChar == e.getKeyChar();
			break;
		default:
			// Presses and releases are consumed when their hash key has a mapping, or in APL mode
			// an APL character.
			b = ((data.isAPL && data.aplCharSet.get(Data.hashKey(e)) != null) 
					|| data.getMapping(Data.hashKey(e)) != null);
				try{
				if(data.IsthisCPsupportsAPL()){
				  if (!(data.isDBCS || data.isFrance || data.isBelgiumOld || data.isGermanyAustria || data.isDenmarkNorway || data.isFinlandSweeden
					 || data.isItaly || data.isSpanishOrLatinA || data.isUKEnglish) && e.getComponent() instanceof Terminal){ 
					 // This matches Ctrl alone with key code 122 (F11) on a 3270 terminal inside a
					 // SessionPanel.
					 if (((Terminal) e.getComponent()).getSessionType().equalsIgnoreCase("1") && e.getKeyCode() == Integer.parseInt("122") 
					   && e.getModifiers() == 2 && ((Terminal)e.getComponent()).getParent() instanceof SessionPanel) {
					   if (((SessionPanel)((Terminal)e.getComponent()).getParent()).getAppletManager().getRunningCIApplet() != null){ 
					     // leave the key to the running extended APL applet
					     if(((SessionPanel)((Terminal)e.getComponent()).getParent()).getAppletManager().getRunningCIApplet().toString() 	
					      .equals("com.ibm.eNetwork.HOD.applet.ExtendedAPL")) {
						  // Returning here neither consumes nor forwards the event, so filters
						  // after this one never see it.
						  return;
					     }
				      }
				    } 
				  }
				}
				}
				catch(NullPointerException NPex ) {NPex.printStackTrace(); } 
				catch(Exception es) { es.printStackTrace();}

		} 
		if (b)
			e.consume();
		fireKeyEvent(e);
	}

	// Remember the pressed key so the matching typed event can be consumed too
	public void keyPressed(KeyEvent e) {
		lastKeyEvent = e;
		lastKeyChar = e.getKeyChar();
		processKeyEvent(e);
	}
}
