// Stand-in for the QQ login SDK (QQ Connect), which no package registry serves: called members only.
package com.tencent.tauth;

/**
 * Error of a QQ request; the stand-in never fails, it cancels.
 */
public class UiError {
}
