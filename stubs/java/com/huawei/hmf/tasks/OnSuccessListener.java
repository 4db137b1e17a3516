// Stands in for Huawei HMF's OnSuccessListener: told the result of a finished task.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
