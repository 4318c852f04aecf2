/*
 * A scroll bar built from AWT parts: optional step buttons, a drawn track (AScrollPanel) and an
 * optional caption strip (CaptPanel) of value labels. The value and its range live here in
 * protected fields, and the track reads them and clamps mValue when it paints. The track's mouse
 * events are handled here: a press on the thumb starts a drag that maps the pointer to a value, a
 * press elsewhere steps by offset, and the buttons step by offset2. Each change reaches the single
 * listener as an ActionEvent whose command is DRAG while dragging and FINAL otherwise, so
 * addActionListener must come before any input.
 */
package jp.cynevex.richui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import jp.cynevex.lib.kwt.KColor;
import jp.cynevex.lib.kwt.KFont;
import jp.cynevex.lib.kwt.KwtAwtConverter;

public class AScrollBar extends Panel implements ActionListener, MouseListener, MouseMotionListener{
    public static short MODE_VER=0,MODE_HOR=1;
    public static final String MODE_DRAG="DRAG";
    public static final String MODE_FINAL="FINAL";
    /**
     * Least preferred length along the bar, in pixels, applied in getPreferredSize.
     */
    private int mMinimum=200;
    protected short mMode;
    private AScrollPanel mScrollBar;
    private GButton mUp;
    private GButton mDown;

    private Component mScaleComponent;
    /**
     * Bar thickness; the preferred thickness is this plus 6, so 26 by default.
     */
    public double height=20;
    private ActionListener mActionListener;
    /**
     * Step of the track's texture tiling, in pixels, and the area each texture tile fills.
     */
    protected static int xw=4;
    protected static int yw=4;
    /**
     * Step sizes: offset for presses on the track beside the thumb, offset2 for the buttons.
     */
    private double offset=0,offset2=0;
    /**
     * Protected so AScrollPanel can read them and write back a clamped mValue while painting.
     */
    protected double mValue, mValueMin, mValueMax;

    protected boolean mCenterLine;
    /**
     * True only from a press that lands on the thumb until its release, and only then does
     * dragging change the value.
     */
    private boolean mMouseDown;
    private String mTip=null;

    private final TipsMessage mTm;
    private CaptPanel mCaptPanel;
    private Dimension mPrefSize;

    public AScrollBar(short mode,boolean centerline,boolean button,Container imageObserver,Color theme,boolean label,TipsMessage tm){
        this(mode,centerline,button,true,imageObserver,theme,label,tm);
    }
    public AScrollBar(short mode,boolean centerline,boolean button,boolean center,Container imageObserver,Color theme,boolean label,TipsMessage tm){
        mMode=mode;
        mMouseDown=false;
        mTm=tm;
        mPrefSize=null;
        mCenterLine=centerline;
        // Both buttons are created together; without them mUp and mDown stay null.
        if(button){
            mUp=createButtons(imageObserver,mMode,true,theme);
            mUp.addActionListener(this);
            mDown=createButtons(imageObserver,mMode,false,theme);
            mDown.addActionListener(this);
        }
        if(center){
            mScrollBar=new AScrollPanel(this,theme);
            mScrollBar.addMouseListener(this);
            mScrollBar.addMouseMotionListener(this);
            mScrollBar.mTex=getTexture(imageObserver,theme,Color.white);
        }
        if(center){
            setLayout(new BorderLayout());
            if(button){
                if(mode==MODE_VER){
                    add(mUp,BorderLayout.NORTH);
                    add(mDown,BorderLayout.SOUTH);
                }else{
                    add(mUp,BorderLayout.WEST);
                    add(mDown,BorderLayout.EAST);
                }
            }
            add(mScrollBar,BorderLayout.CENTER);
        }else{
            if(mode==MODE_VER){
                setLayout(new GridLayout(2,1));
                add(mUp);
                add(mDown);
            }else{
                setLayout(new GridLayout(1,2));
                add(mUp);
                add(mDown);
            }            
        }
        // A label needs the track, because mScrollBar is used without a null check. A vertical
        // bar keeps NORTH for its up button, so the label goes to the side.
        if(label){
            KFont f=KFont.getFont("Dialog",Font.PLAIN,10);
            add(mCaptPanel=new CaptPanel(this,mScrollBar,f),mode==MODE_VER?BorderLayout.WEST:BorderLayout.NORTH);
            mScrollBar.setCaptPanel(mCaptPanel);
        }
    }
    public void setPrefSize(int w,int h){
        mPrefSize=new Dimension(w,h);
    }
    public void setForeground(Color c){
        super.setForeground(c);
        if(mCaptPanel!=null)mCaptPanel.setForeground(c);
    }
    public void setMinimum(int i){mMinimum=i;}
    public void setTip(String s){mTip=s;}
    public GButton getUpButton(){return mUp;}
    public GButton getDownButton(){return mDown;}
    /**
     * Paints a checkerboard of c2 dots over a c1 fill: even x on even rows, odd x on odd rows,
     * over the 4 by 4 area the track repeats.
     */
    private static Image getTexture(Container observer,Color c2,Color c1){
        Image img=observer.createImage(5,5);
        Graphics g=img.getGraphics();
        g.setColor(c1);
        g.fillRect(0,0,xw,yw);
        g.setColor(c2);
        for(int y=0;y<yw;y++){
            int ofs=0;
            if(y%2!=0)ofs=1;
            for(int x=0;x<xw;x+=2){
                g.drawLine(x+ofs,y,x+ofs,y);
            }
        }
        g.dispose();
        return img;
    }
    /**
     * Has an effect only when a caption strip was built; val is the label spacing, val2 the value
     * the steps start from and s a suffix for each label.
     */
    public void setInterval(double val,double val2,String s){
        if(mCaptPanel!=null){
            mCaptPanel.setInterval(val,val2,s);
            mCaptPanel.repaint();
        }
    }

    /**
     * Default size is 17 along the bar's direction and 25 across it.
     */
    private static GButton createButtons(Container imageObserver,short mode,boolean dir,Color theme){
        return createButtons(imageObserver,mode,dir,theme,17,25);
    }
    /**
     * Draws a black triangle on a theme-colored image and wraps it in a framed GButton. For a
     * vertical button with the defaults, w is 25 and h is 17, so the centre is (13, 9) and the dir
     * true arrow has corners (7,12), (19,12) and (13,6), pointing up; dir false points down, and
     * in horizontal mode dir true points left.
     */
    public static GButton createButtons(Container imageObserver,short mode,boolean dir,Color theme,int sizedir,int sizever){
        Image img;

        // Half the arrow's height; its base spans four times this.
        int l=3;
        int h,w,cx,cy;
        int[] xx=null,yy=null;
        if(mode==MODE_VER){

            w=sizever;
            h=sizedir;
            // Adding the remainder rounds the centre up for odd sizes: 25 gives 13.
            cx=w/2+w%2;
            cy=h/2+h%2;

            if(dir){
                xx=new int[]{cx-l*2,cx+l*2,cx};
                yy=new int[]{cy+l,cy+l,cy-l};
            }else{
                xx=new int[]{cx-l*2+1,cx,cx+l*2-1};
                yy=new int[]{cy-l,cy+l-1,cy-l};
            }
        }else{ 

            w=sizedir;
            h=sizever; 
            cx=w/2+w%2;
            cy=h/2+h%2;
            yy=new int[]{cy-l*2,cy,cy+l*2};
            if(dir){
                xx=new int[]{cx+l,cx-l,cx+l};
            }else{
                xx=new int[]{cx-l,cx+l,cx-l};
            }
        }
        img=imageObserver.createImage(w, h);
        Graphics g=img.getGraphics();
        g.setColor(KwtAwtConverter.asAwtColor(KColor.LIGHT_GRAY2));
        g.setColor(theme);
        g.fillRect(0, 0, w, h);
        g.setColor(Color.black);
        g.fillPolygon(xx,yy,3);
        xx=null;
        yy=null;
        GButton b=new GButton("",img,img,img,null,theme,theme,imageObserver,null,1);
        b.setDrawFrame(true);
        b.setPushOffset(1);
        return b;
    }
    public void update(){
        mScrollBar.repaint();
    }
    /**
     * Stores the range and value without clamping or notifying; the track clamps the value when it
     * next paints.
     */
    public void setValues(double min,double max,double val){
        mValueMin=min;mValueMax=max;
        mValue=val;
        mScrollBar.repaint();
    }
    public void setScaledComponent(Component c){mScaleComponent=c;}
    /**
     * Replaces any earlier listener; only one is kept.
     */
    public void addActionListener(ActionListener l){
        mActionListener=l;
    }
    public void setOffset(double f,double f2){
        offset=f;
        offset2=f2;
    }
    public double getValue(){return mValue;}
    /**
     * These steps clamp at the range ends but neither repaint nor notify; callers here follow them
     * with forceEvent. Example: value 95, offset 10 and max 100 give 100.
     */
    public void inc(){
        mValue+=offset;
        if(mValue>mValueMax)mValue=mValueMax;
    }
    public void dec(){
        mValue-=offset;
        if(mValue<mValueMin)mValue=mValueMin;
    }
    public void inc2(){
        mValue+=offset2;
        if(mValue>mValueMax)mValue=mValueMax;
    }
    public void dec2(){
        mValue-=offset2;
        if(mValue<mValueMin)mValue=mValueMin;
    }
    
    public double getMaximum(){return mValueMax;}
    
    /**
     * The up or left button moves toward the minimum and the down or right button toward the
     * maximum, each by offset2, then listeners get FINAL.
     */
    public void actionPerformed(ActionEvent e){
        if(e.getSource()==mUp)dec2();
        else if(e.getSource()==mDown)inc2();
        forceEvent(MODE_FINAL);
        if(mScrollBar!=null)mScrollBar.repaint();
    }
    /**
     * Without a track the layout's size is returned as is. Otherwise a size from setPrefSize is
     * used, each negative side keeping the layout value; failing that, the thickness comes from
     * height and the length from the scaled component's width (horizontal) or the layout, raised
     * to at least mMinimum.
     */
    public Dimension getPreferredSize(){
        Dimension d=super.getPreferredSize();
        if(mScrollBar==null)return d;
        if(mPrefSize!=null&&(mPrefSize.width>0||mPrefSize.height>=0)){
            d.width=mPrefSize.width>=0?mPrefSize.width:d.width;
            d.height=mPrefSize.height>=0?mPrefSize.height:d.height;
        }else if(mMode==MODE_HOR){
            if(mScaleComponent!=null) d.width=mScaleComponent.getWidth();
            d.height=(int)height+6;
            if(d.width<mMinimum)d.width=mMinimum;
        }else{
            d.width=(int)height+6;
            if(d.height<mMinimum)d.height=mMinimum;
        }
        return d;
    }
    /**
     * The command is type and the source is this bar.
     */
    public void forceEvent(String type){
        if(mScrollBar!=null)mScrollBar.repaint();
        mActionListener.actionPerformed(new ActionEvent(this,0,type));
    }
    public void mouseClicked(MouseEvent e){}
    /**
     * Coordinates are in the track's space, since this listener is registered on the track. A
     * press off the thumb steps one offset toward the pointer: with range 0..100, value 50 and
     * offset 10, a press where the track maps to 80 gives 60.
     */
    public void mousePressed(MouseEvent e){
        if(mScrollBar.isInController(e.getX(),e.getY())){
            mMouseDown=true;
            return;
        }
        int i;
        if(mMode==MODE_HOR)i=e.getX();
        else i=e.getY();
            if(mScrollBar.devToVal(i)>mValue)inc();
            else dec();
            forceEvent(MODE_FINAL);
            repaint();
    }
    /**
     * A thumb drag ends with FINAL; a press off the thumb already sent its FINAL, so nothing more
     * is sent for it.
     */
    public void mouseReleased(MouseEvent e){
        if(mMouseDown) forceEvent(MODE_FINAL);
        mMouseDown=false;
    }
    /**
     * The tip text shows while the pointer is over the bar and is cleared on exit.
     */
    public void mouseEntered(MouseEvent c){
        if(mTm!=null){
            mTm.setMessage(mTip);
            mTm.update();
        }
    }
    public void mouseExited(MouseEvent c){
        if(mTm!=null){
            mTm.setMessage(null);
            mTm.update();
        }
    }

    /**
     * The pointer maps straight to a value, clamped by devToVal, and each move sends DRAG.
     */
    public void mouseDragged(MouseEvent e){
        if(mMouseDown){
            if(mMode==MODE_HOR)mValue=mScrollBar.devToVal(e.getX());
            else                 mValue=mScrollBar.devToVal(e.getY());
            forceEvent(MODE_DRAG);
            mScrollBar.repaint();
        }
    }
    public void mouseMoved(MouseEvent c){}
}
