/*
 * RxJava contract for services: fetch a string-keyed map of model lists, create or update a
 * service that yields a DFResult of WellnessData, and delete a service by id, which emits a
 * String.
 */
package com.obranor.core.managers;

import rx.Observable;

import com.obranor.core.models.DFResult;
import com.obranor.core.models.GallaNixModel;
import com.obranor.core.models.WellnessData;
import com.obranor.core.models.view.WellnessProData;

import java.util.List;
import java.util.Map;

public abstract interface IProManager {
    
    public abstract Observable<Map<String, List<GallaNixModel>>> getGallaNix(
    String params);
    
    public abstract Observable<DFResult<WellnessData>> createService(
    WellnessProData params);
    
    public abstract Observable<DFResult<WellnessData>> updateService(
    String id, 
    WellnessProData params);
    
    public abstract Observable<String> deleteService(
    String serviceId);
}
