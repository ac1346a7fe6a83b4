/*
 * POST accessor built on HttpAccessor that returns null on any failure and can show a short toast
 * for it. A result that is a BaseResult with a status other than SUCCESS is dropped, and its info
 * text is shown. A null result or an exception shows a fixed network error text instead. Toasts
 * are posted through mHandler.
 */
package com.norvidor.utils.net;

import android.content.Context;
import android.widget.Toast;

import com.norvidor.utils.net.data.BaseResult;

public class BLHttpPostAccessor extends HttpAccessor {

    /**
     * Turning this off keeps the null returns but suppresses every toast.
     */
    private boolean mToastError = true;

    public BLHttpPostAccessor(Context ctx) {
        super(ctx, METHOD_POST);
    }

    @Override
    public <T> T execute(String url, Object param, Class<T> returnType) {

        // Sends no header object.
        return execute(url, null, param, returnType);

    }

    @Override
    public <T> T execute(String url, Object head, Object param, Class<T> returnType) {
        final T result = super.execute(url, head, param, returnType);
        if (result instanceof BaseResult) {
            final BaseResult resultDto = (BaseResult) result;
            if (resultDto.getStatus() != BLHttpErrCode.SUCCESS) {
                if (mToastError) {
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            Toast.makeText(mContext, resultDto.getInfo(), Toast.LENGTH_SHORT).show();
                        }

                    });
                }
                // Returns null even when a body was parsed, so callers cannot tell a server
                // rejection from a network failure.
                return null;
            }
        }
        if (result == null && mToastError) {
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(mContext, "无法连接网络", Toast.LENGTH_SHORT)
                            .show();
                }

            });
        }
        return result;
    }

    @Override
    protected void onException(Exception e) {

        // Base handling runs before the toast.
        super.onException(e);

        if (mToastError) {
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(mContext, "无法连接网络", Toast.LENGTH_SHORT)
                            .show();
                }

            });
        }
    }

    public void setToastError(boolean toastError) {
        mToastError = toastError;
    }
}
