package com.obranor.core.managers;

import Pa.d_2;

import com.obranor.core.models.DFResult;
import com.obranor.core.models.GallaNixModel;
import com.obranor.core.models.WellnessData;
import com.obranor.core.models.view.WellnessProData;

import java.util.List;
import java.util.Map;

public abstract interface IProManager {
    
    public abstract d_2<Map<String, List<GallaNixModel>>> getGallaNix(
    String params);
    
    public abstract d_2<DFResult<WellnessData>> createService(
    WellnessProData params);
    
    /**
     * id names the service to change; params carries the new values.
     */
    public abstract d_2<DFResult<WellnessData>> updateService(
    String id, 
    WellnessProData params);
    
    /**
     * Emits a plain String rather than a DFResult, unlike create and update.
     */
    public abstract d_2<String> deleteService(
    String serviceId);
}
