package com.obranor.core.managers;

import com.obranor.core.models.UserModel;

import java.util.List;

import r7.M_2;
import r7.u_2;

import kotlin.coroutines.Continuation;

public abstract interface ISessionManager {
    
    /**
     * Kotlin suspend function; the result is M_2 or the coroutine suspension marker.
     */
    public abstract Object refreshTokenCoroutine(
    Continuation<? super M_2> $completion);
    
    public abstract UserModel getUser();
    
    public abstract void storeUnit(boolean isMetric);
    
    public abstract void saveUser(
    UserModel user);
    
    public abstract void logout();
    
    /**
     * Suspend function that resolves to a Boolean for the attribute update.
     */
    public abstract Object updateCognitoUserAttributes(
    List<u_2> requestData, 
    Continuation<? super Boolean> $completion);
}
