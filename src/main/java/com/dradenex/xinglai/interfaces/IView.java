/*
 * Callbacks for a request's result or error, tagged by integer requestCode.
 */
package com.dradenex.xinglai.interfaces;

public interface IView {

    void onSuccess(int requestCode, String result);

    void onFail(int requestCode, String errorInfo);
}
