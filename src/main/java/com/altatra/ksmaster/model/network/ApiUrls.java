package com.altatra.ksmaster.model.network;

/**
 * Server paths of the other version's screens, relative to AppConstants.apiUrlBackup. The real
 * values are not in the code: these are made from the names, and an endpoint that util.ApiPaths
 * also names has the same path there.
 */
public class ApiUrls {
    public static final String MATERIAL_CATEGORIES = "material/categories";
    public static final String MATERIAL_LIST = "material/list";
}
