package com.camera.prettyeditor.pro.main.filter.lookup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.camera.prettyeditor.pro.main.filter.base.FilterBase;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public class LookupFilter extends FilterBase {
    private String path;
    private String indexAsset;
    private String dataAsset;

    public LookupFilter(Context context, String path) {
        super(context, "filter/complex/insta/look_up.glsl");
        // Reserves textures[0] for the lookup image read from path; decodeFile returns null when
        // the file cannot be decoded.
        textureCount=1;
        this.path=path;
    }

    /**
     * A preset: its own shader, and a lookup table kept in the assets as an index and a data file.
     */
    public LookupFilter(Context context, String shaderAsset, String indexAsset, String dataAsset) {
        super(context, shaderAsset);
        textureCount = 1;
        this.indexAsset = indexAsset;
        this.dataAsset = dataAsset;
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        // 从文件加载查找表图片作为第一个输入纹理
        textures[0].setBitmap(indexAsset != null ? readTable(context, indexAsset, dataAsset)
                : BitmapFactory.decodeFile(path));
    }

    /**
     * The index holds the table's width and height in pixels as text; the data holds its pixels
     * as RGB bytes, row by row from the top.
     */
    static Bitmap readTable(Context context, String indexAsset, String dataAsset) {
        try (InputStream index = context.getAssets().open(indexAsset);
             InputStream data = context.getAssets().open(dataAsset)) {
            Scanner scanner = new Scanner(index, "US-ASCII");
            int width = scanner.nextInt();
            int height = scanner.nextInt();
            byte[] rgb = new byte[width * height * 3];
            new DataInputStream(data).readFully(rgb);
            int[] colors = new int[width * height];
            for (int i = 0; i < colors.length; i++) {
                colors[i] = 0xff000000 | (rgb[i * 3] & 0xff) << 16 | (rgb[i * 3 + 1] & 0xff) << 8
                        | (rgb[i * 3 + 2] & 0xff);
            }
            return Bitmap.createBitmap(colors, width, height, Bitmap.Config.ARGB_8888);
        } catch (IOException e) {
            throw new RuntimeException("Could not read the lookup table " + dataAsset, e);
        }
    }
}
