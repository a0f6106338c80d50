package com.ibm.eNetwork.HOD.awt;

import com.ibm.eNetwork.HOD.common.gui.HCanvas;
import com.ibm.eNetwork.HOD.common.gui.HSystemColor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * <p>A <code>ProgressBar</code> shows the
 * percent complete of a task.</p>
 *
 */

public class ProgressBar extends HCanvas
{

    // variable members

    private double percent;
    private Color barColor, barBkColor;


    /**
     * progressBean = ProgressBar();
     *
     * <p>Creates a progress bar with percent = 0.0 and using the default
     * bar colors.</p>
     */

    public ProgressBar()
    {
        super();
        setBarBkColor(HSystemColor.window);
        setBarColor(HSystemColor.textHighlight);
    }



    /**
     * progressBean.addNotify()
     *
     * <p>Called when this Component is added to a panel or container.</P>
     */

    public void addNotify()
    {
        super.addNotify();
    }



    /**
     * progressBean.myPaint()
     *
     * <p>Paints this component on the graphics area given.</p>
     * @param g graphics object to draw on.
     */

    protected void myPaint(Graphics g)
    {
        Dimension size = getSize();
        int right = (int)(percent * size.width);

        g.setColor(barBkColor);
        g.fillRect(0, 0, size.width, size.height);

        g.setColor(barColor);
        g.fillRect(0, 0, right, size.height);
    }



    /**
     * progressBean.update()
     *
     * <p>Overrides the update() method of the Component superclass to paint
     * without clearing first.  Just calls myPaint on the graphics area given.</p>
     * @param g graphics object to draw on.
     */

    public void update(Graphics g)
    {
        myPaint(g);
    }



    /**
     * progressBean.setBarColor()
     *
     * <p>Specifies the color the bar appears.</p>
     * @param barColor the color for the progress bar.
     */

    public void setBarColor(Color barColor)
    {
        this.barColor = barColor;
    }



    /**
     * progressBean.getBarColor()
     *
     * <p>Returns the color the progress bar appears.</p>
     * @return Color progress bar color
     */
    public Color getBarColor()
    {
        return barColor;
    }



    /**
     * progressBean.setBarBkColor()
     *
     * <p>Sets the background color for the progress bar.</p>
     * @param barBkColor the color for the background.
     */
    public void setBarBkColor(Color barBkColor)
    {
        this.barBkColor = barBkColor;
        setBackground(this.barBkColor);
    }



    /**
     * progressBean.getBarBkColor()
     *
     * <p>Gets the progress bar background color.</p>
     * @return Color the currently set background color.
     */

    public Color getBarBkColor()
    {
        return barBkColor;
    }



    /**
     * progressBean.setPercent()
     *
     * <p>Sets the percent of the bar that is complete.</p>
     * @param percent integer 0-100 to set the percent complete.
     */

    public void setPercent(int percent)
    {
        setPercent(percent / 100.0);
    }



    /**
     * progressBean.setPercent()
     *
     * <p>Sets the percent of the bar that is complete.</p>
     * @param percent double 0.0-1.0 to set the percent complete.
     */


    public void setPercent(double percent)
    {
        double old = this.percent;
        this.percent = percent;

        if (old != this.percent)
        {
            Graphics g = getGraphics();

            if (g != null)
            {
                myPaint(g);
                g.dispose();
            }

            repaint();
        }
    }



    /**
     * progressBean.reset()
     *
     * <p>Resets the progressbean back to percent = 0.0.</p>
     */
    public void reset()
    {
        setPercent(0.0);
    }



    /**
     * progressBean.getPercent()
     *
     * <p>Gets the percent complete of the progress bar.</p>
     * @return double 0.0-1.0 that was set by a previous call to setPercent().
     */

    public double getPercent()
    {
        return percent;
    }

}
