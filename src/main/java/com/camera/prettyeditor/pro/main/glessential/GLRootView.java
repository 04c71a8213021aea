/*
 * A GLSurfaceView whose measured size follows a stored width-to-height ratio, fitting the given
 * height when cropped and the given width otherwise. The aspect and crop fields are
 * package-private and read on every measure pass, and a listener for layout shifts can be stored
 * for later use.
 */
package com.camera.prettyeditor.pro.main.glessential;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.View;

public class GLRootView extends GLSurfaceView {

  int aspectWidth;
  int aspectHeight;
  double aspectRatio;
  private Context context;

  /**
   * A preview cropped to the screen's height is measured width from height and shifted left by
   * cropOffset.
   */
  boolean isCropped = false;
  int cropOffset = 0;
  int spreadState = 0;
  GLRootView.OnLayoutShiftListener offsetListener;

  public GLRootView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
  }

  public GLRootView(Context context) {
    super(context);
    this.context = context;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int width = MeasureSpec.getSize(widthMeasureSpec);
    int height = MeasureSpec.getSize(heightMeasureSpec);
    // Either aspect dimension at zero means no ratio is set, so the view keeps the full size
    // offered by its parent.
    if (aspectWidth == 0 || aspectHeight == 0) {
      setMeasuredDimension(width, height);
      return;
    }
    if (isCropped) {
      // 已知高度，求宽度
      int w = (int) (height * aspectRatio);
      setMeasuredDimension(w, height);
    } else {
      // 已知宽度，求高度
      int h = (int) (width / aspectRatio);
      setMeasuredDimension(width, h);
    }
  }

  /**
   * 展开
   **/
  public void setOnLayoutShiftListener(GLRootView.OnLayoutShiftListener offsetListener) {
    this.offsetListener = offsetListener;
  }

  public interface OnLayoutShiftListener {

    void onLayoutShift(int offset);
  }

  public View getView() {
    return this;
  }
}
