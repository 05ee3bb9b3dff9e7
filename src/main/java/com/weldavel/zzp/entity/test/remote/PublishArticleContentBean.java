/*
 * Declares no members; all its data comes from BaseRemote.
 */
package com.weldavel.zzp.entity.test.remote;

public class PublishArticleContentBean extends BaseRemote {
}
