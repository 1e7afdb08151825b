/*
 * Category model whose equality and hash rest only on name. Two instances with the same name but
 * different _id count as equal in sets and maps.
 */
package garvira.com.gifquotes.models;

import org.parceler.Parcel;

@Parcel
public class Categorie extends Base{

    public String image;
    public String name;
    public String _id;
    public String tag;

    public Categorie(){}

    @Override
    public boolean equals(Object obj) {

        // Compares exact classes, so an instance of a subclass of Categorie is never equal to one.
        if (obj.getClass().equals(Categorie.class)){
            return ((Categorie)obj).name.equals(this.name);
        }else{
            return false;
        }
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
