/*
 * Draws value labels along an AScrollBar's track: the minimum, the maximum, and each interval step
 * from a base value up to below the maximum, each placed with the track's valToDev. Nothing is
 * drawn until setInterval gives a nonzero interval and the track has computed its geometry, which
 * the track signals through mInit. Labels are integer-truncated values with an optional suffix,
 * drawn into an off-screen image that is rebuilt only on resize.
 */
package jp.cynevex.richui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;

import jp.cynevex.lib.kwt.KFont;
import jp.cynevex.lib.kwt.KFontUtil;

class CaptPanel extends Panel{

    private final KFont mFont;
    AScrollBar mAScrollBar;
    AScrollPanel mAScrollPanel;
    private double mInterval=0,mIntervalBase=0;

    private String mAddStr="";

    protected boolean mInit=false;


    private Graphics mOffg;
    private Image mOffImg;
    private final Dimension mOldD;



    public CaptPanel(AScrollBar sb,AScrollPanel sp,KFont f) {
        this(sb,sp,f,null,0);
    }
    public CaptPanel(AScrollBar sb,AScrollPanel sp,KFont f,Object parent,int id){
        mAScrollBar = sb;
        mAScrollPanel = sp;
        mFont=f;
        mOldD = new Dimension();
    }

    /**
     * A null suffix keeps the previous one.
     */
    public void setInterval(double val,double val2,String str){
        mInterval=val;
        mIntervalBase=val2;
        if(str!=null)mAddStr=str;
    }
    public void paint(Graphics g){
        update(g);
    }
    public void update(Graphics g){
        if(mInterval==0||!mInit)return;

        if(mOffImg==null||getWidth()!=mOldD.width||getHeight()!=mOldD.height){
            if(mOffg!=null)mOffg.dispose();
            if(mOffImg!=null)mOffImg.flush();
            mOffImg=createImage(getWidth(),getHeight());
            mOffg=mOffImg.getGraphics();
        }

        mOffg.setFont( KFontUtil.getFontObject(mFont) );
        mOffg.clearRect(0,0,getWidth(),getHeight());
        double s=mAScrollBar.mValueMin;
        double e=mAScrollBar.mValueMax;
        Dimension d=new Dimension(getWidth(),getHeight());

        mOffg.setColor(getForeground());
        // Skipped when the steps start at the minimum, so that label is not drawn twice. Example:
        // range 0..100, base 0 and interval 25 draw 100, then 0, 25, 50 and 75.
        if(s!=mIntervalBase){
            drawText(mOffg,s,d);
        }
        drawText(mOffg,e,d);
        for(double ss=mIntervalBase;ss<e;ss+=mInterval){
            drawText(mOffg,ss,d);
        }
        g.drawImage(mOffImg,0,0,null);
    }
    private void drawText(Graphics g,double val,Dimension d){
        // The track sits right of any step button, so its position is added.
        int x=mAScrollPanel.valToDev(val)+mAScrollPanel.getX()-getX();
        String str=Integer.toString((int)val)+mAddStr;
        int width=(int)mFont.getFontMetrics(g).stringWidth(str);
        // Centres the label on its tick, then keeps it inside the panel: flush left if it would
        // start before 0, flush right if it would pass the right edge.
        int xx=x-width/2;
        if(xx<0)xx=0;
        else if((xx+width)>d.width)xx=d.width-width;
        g.setColor(Color.black);
        
        g.drawString(str,xx,(d.height)-1);
    }
    /**
     * The height is fixed at 12 pixels; the width comes from the layout.
     */
    public Dimension getPreferredSize(){
        Dimension d=super.getPreferredSize();
        d.height=12;
        return d;
    }
}
