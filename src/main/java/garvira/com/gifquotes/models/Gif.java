/*
 * Quote item model identified by _id: equals and hashCode use only _id. The helpers build a web
 * address from _id and a color from bg.
 */
package garvira.com.gifquotes.models;

import android.graphics.Color;

import org.parceler.Parcel;

@Parcel
public class Gif extends Base {

    public String mp4;
    public Size size;
    public String gif;
    public int[] bg;
    public String last_frame;
    public String author;
    public String _id;
    public String source;
    public String text;

    public Gif() {

    }

    @Override
    public boolean equals(Object obj) {
        if (obj.getClass().equals(Gif.class)){
            return ((Gif)obj)._id.equals(this._id);
        }else{
            return false;
        }
    }

    @Override
    public int hashCode() {
        return _id.hashCode();
    }

    public String getWebURL(){
        // Appends _id to a fixed base address, so a null _id ends the address with the text
        // "null".
        return "https://app.example/q/"+_id;
    }

    public int backgroundColor(){
        // Reads bg[0], bg[1] and bg[2] as red, green and blue, so bg needs at least three entries.
        // For example, {255, 128, 0} gives an opaque orange.
        return Color.rgb(bg[0],bg[1],bg[2]);
    }

}
