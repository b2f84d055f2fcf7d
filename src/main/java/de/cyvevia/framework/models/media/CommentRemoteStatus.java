package de.cyvevia.framework.models.media;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Where a comment lives: "local" (only on this device) or "remote" (on the server).
 */
@Retention(RetentionPolicy.SOURCE)
@StringDef({CommentRemoteStatus.LOCAL, CommentRemoteStatus.REMOTE})
public @interface CommentRemoteStatus {
    String LOCAL = "local";
    String REMOTE = "remote";
}
