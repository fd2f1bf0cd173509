package com.bravavex.survey;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest { 
    public static final class permission {
        /**
         * The permission name is the app package name followed by a custom suffix.
         */
        public static final String JPUSH_MESSAGE = "com.bravavex.survey.permission.JPUSH_MESSAGE";
    }
}
