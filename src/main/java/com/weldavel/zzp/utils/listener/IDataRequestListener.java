/*
 * Callback that receives loaded data as an untyped Object once a request succeeds.
 */
package com.weldavel.zzp.utils.listener;

/**
 * 得到数据之后填充该数据
 */
public interface IDataRequestListener {
    void loadSuccess(Object data );
}
