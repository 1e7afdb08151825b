/*
 * Empty Parceler-annotated superclass that Bot, Categorie, Gif and Size extend.
 */
package garvira.com.gifquotes.models;

import org.parceler.Parcel;

@Parcel
public class Base {

    public Base(){

    }
}
