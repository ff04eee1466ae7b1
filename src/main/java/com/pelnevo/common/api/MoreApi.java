/*
 * Uploads several files in one multipart request whose result is typed as a list of PicBean.
 * getObservable turns each stored File into a part, then hands all parts and the bucket name to
 * HttpService.uploadMoreFiles.
 */
package com.pelnevo.common.api;

import com.pelnevo.common.bean.PicBean;
import com.pelnevo.zretrofit.api.BaseApi;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Retrofit;

import rx.Observable;

public class MoreApi extends BaseApi<List<PicBean>> {
    private String bucketName;
    private List<File> fileList;
    public MoreApi(HttpOnNextListener listener, RxAppCompatActivity context, String bucketName, List<File> fileList) {
        super(listener, context);
        this.bucketName = bucketName;
        this.fileList = fileList;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (int i = 0; i < fileList.size(); i++){
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), fileList.get(i));
            parts.add(MultipartBody.Part.createFormData("files", fileList.get(i).getName(), requestBody));
        }
        return retrofit.create(HttpService.class).uploadMoreFiles(bucketName,parts);
    }
}
