/*
 * Builds a multipart upload of a single file to a named bucket and hands the Retrofit call to the
 * BaseApi machinery. The bucket name and file are captured at construction and used only when
 * getObservable runs.
 */
package com.pelnevo.xiyuan_account.api.upload;

import com.pelnevo.common.bean.PicBean;
import com.pelnevo.xiyuan_account.api.service.HttpService;
import com.pelnevo.zretrofit.api.BaseApi;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * Uploads one image into a bucket; the reply holds its absolute and relative URL.
 */
public class SingleApi extends BaseApi<PicBean> {
    /**
     * Passed unchanged as the first argument of uploadSingleFiles.
     */
    private String bucketName;
    private File file;

    public SingleApi(HttpOnNextListener listener, RxAppCompatActivity context, String bucketName, File file) {
        super(listener, context);
        this.bucketName = bucketName;
        this.file = file;
    }

    /**
     * The request body streams from the file, so the file has to exist and be readable when the
     * request is sent.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        // The part goes under form field "file" and keeps the file's own name as the filename.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        return retrofit.create(HttpService.class).uploadSingleFiles(bucketName, part);
    }
}
