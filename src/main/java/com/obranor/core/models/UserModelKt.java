/*
 * Returns 1 for FEMALE; a null model, a null gender and every other value give 0.
 */
package com.obranor.core.models;

public final class UserModelKt {
    
    public static final int getGenderInt(UserModel model) {
        return (model != null ? model.getGender() : null) == UserModel.Gender.FEMALE ? 1 : 0;
    }
}
