package com.camera.prettyeditor.pro.main.filter.lookup;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.camera.prettyeditor.pro.main.filter.base.FilterBase;

public final class LookupFilter extends FilterBase {
    private String path;
    public LookupFilter(Context context, String path) {
        super(context, "filter/complex/insta/look_up.glsl");
        // Reserves textures[0] for the lookup image read from path; decodeFile returns null when
        // the file cannot be decoded.
        inputCount=1;
        this.path=path;
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        // 从文件加载查找表图片作为第一个输入纹理
        textures[0].setBitmap(BitmapFactory.decodeFile(path));
    }
}
