package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models;

import org.parceler.Parcel;

/**
 * A school (client) the user belongs to, as the API lists it.
 */
@Parcel
public class Client {
    String title_SelItem;
    String description_SelItem;
    String imageUrl;

    public String getTitle_SelItem() {
        return title_SelItem;
    }

    public String getDescription_SelItem() {
        return description_SelItem;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
