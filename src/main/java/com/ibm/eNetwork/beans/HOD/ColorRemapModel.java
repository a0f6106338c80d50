/*
 * Holds the foreground and background colors of every remappable attribute, flattened into two
 * parallel arrays ordered by category and then by attribute. A subclass calls init with its
 * categories; that sizes the arrays and fills them from each attribute's packed default color.
 * remap applies a ColorRemapData to the arrays, or to the separate active-field and crosshair
 * colors, and then notifies registered listeners. Colors travel as packed longs built by toRGB and
 * read by fromRGB, with the foreground in the low 24 bits and the background in bits 32 to 55.
 * Subclasses supply the OIA index ranges that getOiaAttributeType and getOIAColor rely on.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.beans.HOD.event.ColorRemapEvent;
import com.ibm.eNetwork.beans.HOD.event.ColorRemapListener;

import java.awt.Color;
import java.util.Properties;
import java.util.Vector;

/**
 * ColorRemapModel contains the data model for the
 * ColorRemap feature for use with various HOD terminal beans.
 */
abstract public class ColorRemapModel extends HODBean {
    /**
     * TEXT is the only class_id that getDataAtScreenPosition resolves; any other id returns null.
     */
    public final static int TEXT = 0;
    public final static int OIA = 1;
    
    /**
     * These markers sit in the top byte, which the color masks never read. remapColorMapArray
     * treats DEFAULT_COLOR as reset-to-defaults and MAPPED_IGNORE_COLOR as do-nothing, and applies
     * the mappings for any other value.
     */
    public final static long DEFAULT_COLOR = 0xF000000000000000l;
    public final static long MAPPED_COLOR  = 0xF100000000000000l;
    public final static long MAPPED_INIT_COLOR = 0xF200000000000000l;
    public final static long MAPPED_CANCEL_COLOR = 0xF300000000000000l;
    public final static long MAPPED_IGNORE_COLOR = 0xF400000000000000l;
    public final static long BACKGROUND_COLOR = 0xF500000000000000l;

	/**
	 * Packed layout: foreground red, green and blue in bits 16-23, 8-15 and 0-7, and background in
	 * the same order 32 bits higher. For example, a background red of 0x12 is 0x0012000000000000.
	 */
	final static long FG_R_MASK = 0x00FF0000l;
	final static long FG_G_MASK = 0x0000FF00l;
	final static long FG_B_MASK = 0x000000FFl;
	final static long BG_R_MASK = 0x00FF000000000000l;
	final static long BG_G_MASK = 0x0000FF0000000000l;
	final static long BG_B_MASK = 0x000000FF00000000l;
	
	public  final static long HILITE_OFF=0xFE000000l;
	public  final static long HILITE_ON=0xFC000000l;
	
	/**
	 * Result codes of getOiaAttributeType.
	 */
	public final static int NOT_OIA_ATTRIBUTE = 0;
	public final static int OIA_FG_ATTRIBUTE = 1;
	public final static int OIA_BG_ATTRIBUTE = 2;
    /**
     * OIA color indices passed to getOIAColor, which the subclass's getOIAIndex turns into
     * flattened positions.
     */
    public final static int OIA_STATUS = 0;
    public final static int OIA_INFORMATION = 1;
    public final static int OIA_ATTENTION = 2;
    public final static int OIA_ERRORS = 3;
    public final static int OIA_BACKGROUND = 4;
	public final static int CROSSHAIR_RULER_COLOR = 2;
		
	private Color crossHairColor = null;
	
    public final static Color CUSTOMBLUE = new Color(120, 144, 240);

    /**
     * Guarded by this object's monitor in add, remove and the snapshot taken in
     * fireColorRemapEvent.
     */
    private Vector colorRemapListeners = new Vector();
    private ColorRemapCategory[] categories = null;
    protected ColorRemap parentColorRemap = null;
    
    /**
     * Both arrays are indexed by flattened position (the sum of earlier categories' attribute
     * counts plus the attribute index) and hold the total attribute count.
     */
    Color fgColorMapArray[] = null;
    Color bgColorMapArray[] = null;
    /**
     * Active-field colors live outside the arrays because an "actF" mapping updates only these
     * fields.
     */
    Color activeFieldBG = null;
	Color activeFieldFG = null;
	private boolean activeFieldHilite = false;

    /**
     * ColorRemapModel initialization.
     * @param c Categories containing color mapable attributes.
     */
    protected void init(ColorRemapCategory[] c) {
        categories = c;
        int index = 0;
        
        // Counts all attributes. For example, categories of 3 and 5 attributes give 8 slots, and
        // slot 4 is category 1, attribute 1.
        for(int i = 0; i < categories.length; i++)
        {
            index += categories[i].getAttributes().length;
        }
        
        fgColorMapArray = new Color[index];
        bgColorMapArray = new Color[index];
        initColorMapArray();
    }

    /**
     * Returns the model's own arrays, so changes made by callers show up in later lookups.
     */
    public Color[] getColorMapArray(boolean fgFlag){
        return fgFlag ? fgColorMapArray : bgColorMapArray;
    }
        
    /**
     * @return Got the categories
     */
    public ColorRemapCategory[] getCategories() {
        return categories;
    }

	/**
	 * Adds the specified color remap listener to
	 * receive color remap events from this bean.
	 * @param l the listener.
	 */
	public synchronized void addColorRemapListener(ColorRemapListener l) {
        colorRemapListeners.addElement(l);
    }

    /**
     * Removes the specified color remap listener so that
     * it no longer receives color remap events from this
     * bean.
     * @param l the listener.
     */
    public synchronized void removeColorRemapListener(ColorRemapListener l) {
        colorRemapListeners.removeElement(l);
    }


    /**
     * Dispatches a color remap event to all color remap listeners
     * that have been registered.
     */
    private void fireColorRemapEvent(ColorRemapData data) {
        // Dispatch works from a snapshot taken under the lock, so listeners run outside the lock
        // and may add or remove listeners without disturbing this loop.
        Vector listeners = null;

        synchronized (this) {
            listeners = (Vector)colorRemapListeners.clone();
        }

        for(int i = 0; i < listeners.size(); i++) {
            ColorRemapListener l = 
                (ColorRemapListener)listeners.elementAt(i);
            // Each listener gets a fresh event, and an exception from one listener is dropped so
            // the rest are still notified.
            try {
                l.remapColor(new ColorRemapEvent(this, data));
            } catch (Exception ex) {}
        }
    }

    /**
     * The arrays are updated before listeners are told, so a listener that reads colors back sees
     * the new values.
     */
    public void remap(ColorRemapData data) {

        // calling internal method to remap
        remapColorMapArray(data);
        // fire color remap event
        fireColorRemapEvent(data);
    }

    private void remapColorMapArray(ColorRemapData data) {

        // Both early exits come before getMappings, so IGNORE and DEFAULT requests need no mapping
        // list.
        if(data.getMappedType()==ColorRemapModel.MAPPED_IGNORE_COLOR)
        	return;
        
        if(data.getMappedType() == ColorRemapModel.DEFAULT_COLOR)
        {
            initColorMapArray();
            return;
        }

        Vector v = data.getMappings();
        if(v == null) {
            return;
        }
        
        // Looks up the special attributes by property name. A name absent from the categories
        // yields {-1, -1}.
        int activeFieldAttr[] = getCategoryAndAttribute("actF");
        int defaultBgAttr[] = getCategoryAndAttribute("sBG");
        int oiaBgAttr[] = getCategoryAndAttribute("oOB");
        int crossHairAttr[] = getCategoryAndAttribute("cRC");
        for(int i=0; i < v.size(); i++){

		ColorRemapMapping mapping = (ColorRemapMapping) v.elementAt(i);

        // A screen-background mapping spreads the new background to the sBG slot and to every
        // attribute whose saved background is black. It skips the OIA-background category,
        // category 2 in the 3270 and VT subclasses, and the active-field attribute.
        if((mapping.getCategory() == defaultBgAttr[0]) && (defaultBgAttr[1] ==
                                                                mapping.getAttribute())) {

                int attrPosition = 0;

                for(int j=0; j < categories.length ;j++) {

                    // attrPosition is advanced before the category skip below, so skipping a
                    // category does not shift the offsets of later ones.
                    if(j > 0)
                        attrPosition += categories[j-1].getAttributes().length;
                    
                    if(j == oiaBgAttr[0]
                       || (this instanceof ColorRemapModel3270 && j == 2)
                       || (this instanceof ColorRemapModelVT && j == 2))
                        continue;

                    for(int k=0; k < categories[j].getAttributes().length; k++) {

                        if((j == activeFieldAttr[0]) && (k == activeFieldAttr[1]))
                            continue;

                        long savedColor = 0L;
                        
                        // If the saved property can't be read, including when parentColorRemap was
                        // never set, savedColor stays 0, which decodes to black, so the slot takes
                        // the new background. The one exception is VT category 0 at odd attribute
                        // indices, which is skipped.
                        try {
                            savedColor = parentColorRemap.getLongProperty
                                (categories[j].getAttributes()[k].getPropertyName());
                        }
                        catch(Exception e) {
                            
                            if((this instanceof ColorRemapModelVT) &&
                               (j==0) &&
                               (k%2 == 1))
                                continue;
                        }
                        int[] bgArray = fromRGB(false, savedColor);
                        Color savedC = 
                            new Color(bgArray[0], bgArray[1], bgArray[2]);
                        
                        if((savedC.getRGB() == Color.black.getRGB()) ||
                           ((j == defaultBgAttr[0]) &&
                                                 (k == defaultBgAttr[1])))
                        {
                            // In the VT model, flattened positions 16 and 17 never take the spread
                            // background.
                            if((this instanceof ColorRemapModelVT) && 
                               ((k+attrPosition)==16 || (k+attrPosition)==17))
                                continue;
                            
                            int[] newBgArray = fromRGB(false, mapping.getColor());
                            bgColorMapArray[k+attrPosition] = 
                                new Color(newBgArray[0],newBgArray[1],
                                          newBgArray[2]);
                        }
                    }
                }                
            }

            else if((mapping.getCategory() == activeFieldAttr[0]) && 
                    (activeFieldAttr[1] ==
                        mapping.getAttribute())) {

            	// One packed value carries both halves, so the active field gets its foreground
            	// from the low bits and its background from bits 32-55.
            	long col = mapping.getColor();
            	int[] resultFg = fromRGB(true, col);
            	activeFieldFG = new Color(resultFg[0], resultFg[1], resultFg[2]);
            	int[] resultBg = fromRGB(false, col);
            	activeFieldBG = new Color(resultBg[0], resultBg[1], resultBg[2]);
            	
            }
        	else if((mapping.getCategory() == crossHairAttr[0]) && 
                    (crossHairAttr[1] ==
                        mapping.getAttribute())) {
				// Only the foreground half of the crosshair mapping is used.
				int newArray[] = fromRGB(true, mapping.getColor());
				this.crossHairColor = new Color(newArray[0], newArray[1], newArray[2]);
            }
            else {
                // Ordinary attribute: the flattened offset is found the same way as in
                // getAbsAttributeIndex, and the foreground is always replaced.
                int attrPosition = 0;
                for(int j=0; j < mapping.getCategory();j++)
                    attrPosition += categories[j].getAttributes().length;                
                
                int newArray[] = fromRGB(true, mapping.getColor());
                fgColorMapArray[mapping.getAttribute() + attrPosition] =
                    new Color(newArray[0], newArray[1], newArray[2]);
                
                newArray = fromRGB(false, mapping.getColor());
                // The OIA background slot takes the mapped background as given, even when it is
                // black.
                if((mapping.getCategory() == oiaBgAttr[0]) &&
                   (mapping.getAttribute() == oiaBgAttr[1]))
                    bgColorMapArray[mapping.getAttribute() + attrPosition] =
                        new Color(newArray[0], newArray[1], newArray[2]);
                else {
                    Color savedC =  new Color(newArray[0], newArray[1], newArray[2]);

                    // For other attributes, a black mapped background means "inherit" and is
                    // replaced by the saved sBG background. If that lookup fails, it falls back to
                    // 0, which is black.
                    if(savedC.getRGB() == Color.black.getRGB()) {
                        long savedColor = 0L;
                        try {
                            savedColor = parentColorRemap.getLongProperty("sBG");
                        }
                        catch(Exception e) {
                        }
                        newArray = fromRGB(false, savedColor);
                        bgColorMapArray[mapping.getAttribute() + attrPosition] = 
                            new Color(newArray[0], newArray[1], newArray[2]);
                    }
                    else {
                        bgColorMapArray[mapping.getAttribute() + attrPosition] =
                            savedC;
                    }
                }
            } // end of else block
        }//end of for loop       
    }
    
	public Color getCrossHairColor(){
		return this.crossHairColor;
	}


    /**
     * ColorRemapModel initialization.
     * This intializes the class and its member objects.
     */
    protected void init(){}

    /**
     * Restores both arrays from each attribute's packed default in flattened order, and re-seeds
     * the active-field colors from the "actF" slot. The crosshair color is left as it was.
     */
    private void initColorMapArray() {
        int fillIndex =0;
        int activeFieldAttr[] = getCategoryAndAttribute("actF");

        for (int i=0;i<categories.length;i++) {
            ColorRemapAttribute attrs[] = categories[i].getAttributes();
            for(int j=0;j<attrs.length;j++) {
                int newArray[] = fromRGB(true, attrs[j].getDefaultColor());
                fgColorMapArray[fillIndex] = 
                    new Color(newArray[0], newArray[1], newArray[2]);
                newArray = fromRGB(false, attrs[j].getDefaultColor());
                bgColorMapArray[fillIndex] = 
                    new Color(newArray[0], newArray[1], newArray[2]);
				
				if((i == activeFieldAttr[0]) && 
                    (activeFieldAttr[1] == j)) {
					activeFieldFG = fgColorMapArray[fillIndex];
					activeFieldBG = bgColorMapArray[fillIndex];
				}
					
                fillIndex++;
            }
        }
    
    }

    /**
     * @return the default properties (empty).
     */
    protected Properties initDefaults() {
        Properties props = new Properties();
        return props;
    }
    
    /**
     * to convert RBG values to a long
     * @param fgFlag
     * @param r
     * @param g
     * @param b
     * @return
     */
    public static long toRGB(boolean fgFlag, int r, int g, int b){
        // The components are shifted and added without masking. For example, toRGB(true, 0x12,
        // 0x34, 0x56) is 0x123456, and with fgFlag false it is 0x0012345600000000. A value above
        // 255 would carry into the neighboring component.
        long fgebcdicbase = (long) r;
        long fgebcdicgreen = (long) g;
        long fgebcdicblue = (long) b; 
        int base = 0;
        
        if (fgFlag != true)
            base = 32;

        return (fgebcdicbase<<(16+base))+(fgebcdicgreen<<(8+base))+(fgebcdicblue<<base);
    }
    
    /**
     * toRGB
     * 
     * @param fgFlag
     * @param c
     * 
     * @return long value 
     */
    public static long toRGB(boolean fgFlag, Color c){
        // Same layout as the int overload. Color components are 0-255, so the fields never
        // overlap.
        int base = 0;
        
        if (fgFlag != true)
            base = 32;

        return (((long) c.getRed()<<(16+base))+((long) c.getGreen()<<(8+base))+((long) c.getBlue()<<base));
    }
    
    /**
     * to convert long values to RGB
     * @param fgFlag
     * @param cl
     * @return
     */
    public static int[] fromRGB(boolean fgFlag, long cl){
        // Inverse of toRGB. fromRGB(false, 0x0012345600000000) gives {0x12, 0x34, 0x56}, and bits
        // outside the chosen mask, such as the marker byte, are ignored.
        int result[] = new int[3];         

        if(fgFlag == true){
            result[0] = (int) ((cl & FG_R_MASK) >> 16);
            result[1] = (int) ((cl & FG_G_MASK) >> 8);
            result[2] = (int) (cl & FG_B_MASK);
        }   
        else{
            result[0] = (int) ((cl & BG_R_MASK) >> 48);
            result[1] = (int) ((cl & BG_G_MASK) >> 40);
            result[2] = (int) ((cl & BG_B_MASK) >> 32);
        }
        return result;
    } 
    
    public ColorRemapMapping getDataAtScreenPosition(ECLPS ps, int class_id, int row, int col)   {        
        
        ColorRemapMapping mapping = null;
        
        switch (class_id) {
            
          case ColorRemapModel.TEXT:              
            
            if(ps == null) {
                if(traceLevel>=2)
                    traceMessage("ColorRemap: PS is null in mouseEvent");
                return mapping;
            }             
            
            try {
                // The char read at the cell position is taken as a flattened attribute index.
                int ssize = ps.GetSize();                
                char[] ch = new char[ssize];    
                ps.GetScreen(ch, ssize, 0x00000200); 
                                                
                int ipos = ps.ConvertRowColToPos(row, col);

                // position is 1-based, the screen buffer 0-based
                ipos--;
                
                char attr_index = ch[ipos];

                int total_attrs[] = new int[categories.length];
                int prevTotal = 0;
                
                int i = 0; 
                int count = 0;
                int category = 0;
                int attribute = 0;
                
                // Walks cumulative totals. With categories of 3 and 5 attributes, index 4 fails 4
                // < 3 (prevTotal becomes 3) and passes 4 < 8, giving category 1, attribute 4 - 3 =
                // 1.
                for(i=0; i < categories.length; i++) {

                    count += categories[i].getAttributes().length; 
                    total_attrs[i] = count;                                             
                    if(attr_index < total_attrs[i]) {
                        category = i;
                        break;
                    }
                    prevTotal = total_attrs[i];
                }
                
                                                                 
                // The loop ran to the end without a break, so the index is past the last
                // attribute, and null is returned.
                if(i == categories.length) {
                    System.out.println("ColorRemapModel:invalid index "+ (int)attr_index +" at screen (" + row + "," + col + ")");
                    return mapping;
                }
                                
                attribute = attr_index - prevTotal;
                // The mapping records only the location; its color is set to -1L.
                mapping = new ColorRemapMapping(category, attribute,-1L);
            }
            catch(ECLErr e) {
                if(traceLevel>=2)
                    traceMessage(e.GetMsgNumber()+": "+e.GetMsgText());
                return mapping;
            }            
            break;
            
          default:
              break;
        }        
        
        return mapping;
    }
    
    /**
     * Same flattened offset as the arrays use: the attribute counts of all earlier categories plus
     * the attribute index.
     */
    private int getAbsAttributeIndex(int category, int attribute) {

        int index = 0;

        for(int i=0; i < category; i++)
            index = index + categories[i].getAttributes().length;

        index = index + attribute;

        return index;
    }

    public int getOiaAttributeType(int category, int attribute) {

        int absIndex = getAbsAttributeIndex(category, attribute);

        // The subclass's start and end indices are both inclusive, and the background index inside
        // that range is told apart from the foreground entries.
        if(absIndex >= getOIAStartIndex() && absIndex <= getOIAEndIndex()) {

            if(absIndex == getOIABackGroundIndex())
                return OIA_BG_ATTRIBUTE;
            else
                return OIA_FG_ATTRIBUTE;
        }
        else
            return NOT_OIA_ATTRIBUTE;
    }

    public Color getOIAColor(int oiaColorIndex) {

        int absIndex = getOIAIndex(oiaColorIndex);

        // -1 from getOIAIndex means the index names no OIA color. A background index reads the
        // background array, and anything else reads the foreground array.
        if(absIndex == -1)
            return null;
        else
            if(absIndex == getOIABackGroundIndex())
                return bgColorMapArray[absIndex];
            else
                return fgColorMapArray[absIndex];
    }
    
    public abstract int getOIAStartIndex();
    public abstract int getOIAEndIndex();
    public abstract int getOIABackGroundIndex();
    public abstract int getOIAIndex(int oiaColorIndex);

    /**
     * Returns the first match in category order as {category, attribute}, or {-1, -1} if no
     * attribute has that property name.
     */
    public int[] getCategoryAndAttribute(String property) {
        int retArray[] = {-1, -1};

            int categoryLen = categories.length;
            
            for(int i = 0; i < categoryLen; i++) {
                
                ColorRemapAttribute attrs[] = categories[i].getAttributes();
                
                for(int j=0; j < attrs.length; j++) {
                
                    if(attrs[j].getPropertyName().equals(property)) {
                        retArray[0] = i;
                        retArray[1] = j;
                        
                        return retArray;
                    }
                }// end of inner for
            }
        
        
        return retArray;
    }// end of function

    /**
     * The parent supplies the saved colors that remap reads while spreading the screen background.
     */
    public void setColorRemapObject(ColorRemap objColorRemap) {
        this.parentColorRemap = objColorRemap;
    }

	/**
	 * Returns the colors last set by initColorMapArray or by an "actF" mapping, and null before
	 * init.
	 */
	public Color getActFieldColor(boolean isFg) {
		
		if(isFg)
			return activeFieldFG;
		else
			return activeFieldBG;
		
	}

	public boolean isHiliteEnabled() {
		return activeFieldHilite;
	}
	
	/**
	 * The flag is only stored here and reported by isHiliteEnabled.
	 */
	public void setHiliteEnabled(boolean enable) {
		activeFieldHilite = enable;
	}
	
}
