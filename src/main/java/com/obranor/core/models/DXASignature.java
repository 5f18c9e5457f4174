/*
 * Gson-mapped signature record holding an honorific, a name, a signer id, a signed time and an
 * image URL, plus an in-memory Bitmap. Three fields use SerializedName to match snake_case JSON
 * keys, while honorific and name map by their field names.
 */
package com.obranor.core.models;

import android.graphics.Bitmap;

import com.google.gson.annotations.SerializedName;

public final class DXASignature {
    private String honorific;
    private String name;
    /**
     * Because the field is transient, Gson skips it both when parsing and when serialising, so it
     * is null after parsing until setSignBitmap stores a Bitmap.
     */
    private transient Bitmap signBitmap;
    @SerializedName(value = "signed_by")
    private String signById;
    @SerializedName(value = "signed_time")
    private String signTime;
    /**
     * Holds the image location as text; this class never loads signBitmap from it.
     */
    @SerializedName(value = "signature_image_url")
    private String signatureUrl;
    public static final int $stable = 8;
    
    public DXASignature() {
        super();
    }
    
    public final String getHonorific() {
        return this.honorific;
    }
    
    public final void setHonorific(
    String honorific) {
        this.honorific = honorific;
    }
    
    public final String getName() {
        return this.name;
    }
    
    public final void setName(
    String name) {
        this.name = name;
    }
    
    public final Bitmap getSignBitmap() {
        return this.signBitmap;
    }
    
    public final void setSignBitmap(
    Bitmap signBitmap) {
        this.signBitmap = signBitmap;
    }
    
    public final String getSignById() {
        return this.signById;
    }
    
    public final void setSignById(
    String signById) {
        this.signById = signById;
    }
    
    public final String getSignTime() {
        return this.signTime;
    }
    
    public final void setSignTime(
    String signTime) {
        this.signTime = signTime;
    }
    
    public final String getSignatureUrl() {
        return this.signatureUrl;
    }
    
    public final void setSignatureUrl(
    String signatureUrl) {
        this.signatureUrl = signatureUrl;
    }
}
