/*
 * The track of an AScrollBar: it paints a textured background, an optional centre line and the
 * thumb into an off-screen image, then copies that image to the screen. Each paint recomputes the
 * geometry in calcTipRect from the parent bar's value range, leaving a 10-pixel margin at each end
 * of the track. devToVal and valToDev reuse the geometry from the last paint, so their results
 * mean something only after a first paint. The first paint also lets the caption strip start
 * drawing by setting its mInit flag.
 */
package jp.cynevex.richui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;

import jp.cynevex.lib.kwt.KColor;
import jp.cynevex.lib.kwt.KwtAwtConverter;

class AScrollPanel extends Panel{

	private Graphics mOffg;
	private Image mOffImg;
    private final Dimension mOldD;
    private final double width=14;
	private final Rectangle tipRect;
	private double cp1x, cp2x, cpy;
	private double mValueDev;
	private CaptPanel mCaptPanel;
	protected Image mTex;
    private final AScrollBar mParentBar;
    private final Color mThemeColor;


	protected AScrollPanel(AScrollBar as,Color theme) {
		 this(as,theme,null,0);
	}
	protected AScrollPanel(AScrollBar as,Color theme,Object parent,int id){
        setBackground(Color.lightGray);
		mParentBar = as;
		mThemeColor = theme;
		tipRect = new Rectangle();
        mOldD = new Dimension();
	}
	
	public void setCaptPanel( CaptPanel captPanel ) {
		mCaptPanel = captPanel;
	}

    public void paint(Graphics g){
        update(g);
    }

	/**
	 * The off-screen image is rebuilt only when the size changes; the caption strip is repainted
	 * then because its label positions depend on the track length.
	 */
	public void update(Graphics g){
		calcTipRect();

		if(mOffImg==null||getWidth()!=mOldD.width||getHeight()!=mOldD.height){
			if(mOffg!=null)mOffg.dispose();
			if(mOffImg!=null)mOffImg.flush();
			mOffImg=createImage(getWidth(),getHeight());
			mOffg=mOffImg.getGraphics();
			if(mCaptPanel!=null)mCaptPanel.repaint();
		}


		// Tiles at the 4-pixel step of the texture made by AScrollBar.
		if(mTex!=null){
			for(int x=0;x<getWidth();x+=AScrollBar.xw){
				for(int y=0;y<getHeight();y+=AScrollBar.yw){
					mOffg.drawImage(mTex,x,y,null);
				}
			}
		}else{
            mOffg.setColor(KwtAwtConverter.asAwtColor(KColor.MORELIGHT_GRAY));
            mOffg.fillRect(0,0,getWidth(),getHeight());
        }

		mOffg.setColor(mThemeColor.darker());
		mOffg.drawRect(0,0,getWidth()-1,getHeight()-1);

		mOffg.setColor(Color.gray);
		if(mParentBar.mCenterLine){
			if(mParentBar.mMode==AScrollBar.MODE_HOR)
				mOffg.fill3DRect((int)cp1x,(int)cpy-1,(int)cp2x-(int)cp1x,2,false);
			else mOffg.fill3DRect((int)cpy-1,(int)cp1x,2,(int)cp2x-(int)cp1x,false);
		}

		// A disabled bar shows no thumb.
		if(mParentBar.isEnabled()){
			mOffg.setColor(mThemeColor);
			mOffg.fillRect(tipRect.x,tipRect.y,tipRect.width,tipRect.height);
			mOffg.setColor(mThemeColor.darker().darker());
			mOffg.draw3DRect(tipRect.x,tipRect.y,tipRect.width,tipRect.height,true);
			mOffg.setColor(mThemeColor.brighter());
			mOffg.draw3DRect(tipRect.x+1,tipRect.y+1,tipRect.width-2,tipRect.height-2,true);
		}

		g.drawImage(mOffImg, 0, 0, null);
        // Recorded after drawing so that the next paint can detect a resize.
        mOldD.width=getWidth();
        mOldD.height=getHeight();
	}
	protected boolean isInController(int x,int y){return tipRect.contains(x,y);}
	/**
	 * Besides placing the thumb, this writes a clamped value back to the parent bar. Example:
	 * width 220 gives a track from 10 to 210; with range 0..100 and value 25 the thumb centre is
	 * 60, so the horizontal thumb spans x 53 to 67.
	 */
	private void calcTipRect(){
		if(mParentBar.mMode==AScrollBar.MODE_HOR){
			cp1x=10;cp2x=getWidth()-10;
			cpy=(double)getHeight()/2;
		}else{
			cp1x=10;cp2x=getHeight()-10;
			cpy=(double)getWidth()/2;
		}


		double tmpval=mParentBar.mValue;
		if(tmpval<mParentBar.mValueMin) 
			tmpval=mParentBar.mValue=mParentBar.mValueMin;
		if(tmpval>mParentBar.mValueMax) 
			tmpval=mParentBar.mValue=mParentBar.mValueMax;
		mValueDev=cp1x+(cp2x-cp1x)*(tmpval-mParentBar.mValueMin)/(mParentBar.mValueMax-mParentBar.mValueMin);

		if(mParentBar.mMode==AScrollBar.MODE_HOR){
			tipRect.setBounds((int)(mValueDev-7),1,14,getHeight()-3);
		}else{
			int w=7;
			tipRect.setBounds(1,(int)(mValueDev-w),getWidth()-3,w*2);
		}

		if(mCaptPanel!=null&&!mCaptPanel.mInit){
			mCaptPanel.mInit=true;
			mCaptPanel.repaint();
		}
	}
	
	/**
	 * Inverse of the mapping in calcTipRect, clamped to the range. Pointer 60 on track 10..210
	 * with range 0..100 gives 25.
	 */
	protected double devToVal(int x){
		double val=mParentBar.mValueMin+(x-cp1x)/(cp2x-cp1x)*(mParentBar.mValueMax-mParentBar.mValueMin);
		if(val<mParentBar.mValueMin)return mParentBar.mValueMin;
		if(val>mParentBar.mValueMax)return mParentBar.mValueMax;
		return val;
	}
	/**
	 * Same mapping as calcTipRect, truncated to int: value 25 on track 10..210 with range 0..100
	 * gives 60.
	 */
	protected int valToDev(double val){
		return (int)((val-mParentBar.mValueMin)*(cp2x-cp1x)/(mParentBar.mValueMax-mParentBar.mValueMin)+cp1x);
	}
}
