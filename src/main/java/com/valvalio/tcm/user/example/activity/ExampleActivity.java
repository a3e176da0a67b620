/*
 * Demonstrates the app's shared helpers on one screen. onCreate registers with the application,
 * builds a wait dialog, loads a remote image, saves and queries a user record, writes and reads a
 * preference, and then sends a request through ExampleService. The request callback hides the
 * dialog and then either converts the response data into beans or shows the server's message in a
 * toast. Each lifecycle callback reports the state change to the application, and onDestroy also
 * dismisses the dialog.
 */
package com.valvalio.tcm.user.example.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ImageView;

import com.valvalio.hffw.common.BaseActivity;
import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.hffw.utils.DialogUtil;
import com.valvalio.tcm.entity.meta.TcmRegUser;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.widget.toast.SuperToast;
import com.valvalio.tcm.user.example.service.ExampleService;
import com.alibaba.fastjson.TypeReference;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.Map;

public class ExampleActivity extends BaseActivity
{
    /**
     * Wait dialog built in onCreate before httpVisit shows it; the response callback hides it and
     * onDestroy dismisses it.
     */
    private Dialog loadingMask;

    /*
     * (non-Javadoc)
     * 
     * @see com.valvalio.hffw.common.BaseActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        MyApplication.getInstance().onActivityCreate(this);
        loadingMask = DialogUtil.createWaitDialog(this);

        // 加载的时候将布局界面加载进来（视图元素）
        setContentView(R.layout.activity_example);

        // 加载网络图片
        ImageView imageTest = new ImageView(this);

        MyApplication.imageLoader.display(imageTest, "http://www.url.com/a.jpg");

        // 数据库操作
        TcmRegUser user = new TcmRegUser();
        user.setName("aaa");
        MyApplication.dbUtil.save(user);
        MyApplication.dbUtil.findAllByWhere(TcmRegUser.class, "name='aaa'");

        // 保存与获取偏好设置、用户配置
        MyApplication.setPreference("key", "value");
        MyApplication.getPreference("key");

        // 网络访问
        try
        {
            // httpVisit declares FileNotFoundException only because ExampleService.getDatas does;
            // catching it here lets onCreate still reach super.onCreate.
            httpVisit();
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }

        super.onCreate(savedInstanceState);
    }

    /**
     * Sends the sample request with a fixed string and null file, array and list arguments;
     * loadingMask is shown without a null check, so it must already have been created in onCreate.
     */
    private void httpVisit() throws FileNotFoundException
    {
        String param1 = "1";
        File param2 = null;
        String[] param3 = null;
        List<String> param4 = null;

        // 显示等待框
        loadingMask.show();

        // 将服务请求的接口，封装到自定义的服务类中
        ExampleService.getDatas(param1, param2, param3, param4, new OnResponseListener()
        {
            @Override
            public void onResponse(ResponseObject response)
            {
                // Hiding first means the mask goes away on both the success and the error branch.
                loadingMask.hide();

                // 获取响应对象中的error信息
                if (response.isSuccess())
                {
                    // getData()直接获取响应的json数据中指定类型的数据对象
                    // （1）、将返回数据中data取出并且转换成对应的javabean对象
                    TcmRegUser user = response.getData(TcmRegUser.class);

                    // （2）、将返回数据中data取出并且转换成对应的javabean对象数组
                    List<TcmRegUser> users = response.getArrayData(TcmRegUser.class);

                    // （3）、将返回数据中data取出并且转换成对应的javabean对象
                    // （单个对象、List、Map[String,Object]、List[Map[String,Object]]、Set[类似List]）
                    // TypeReference可以自动转换复杂的泛型类型
                    List<Map<String, TcmRegUser>> objs = response.getData(new TypeReference<List<Map<String, TcmRegUser>>>()
                    {

                    });
                }
                else
                {
                    // 如果服务端出错返回后台错误信息
                    SuperToast toast = new SuperToast(mContext);
                    // On failure the text shown is the message carried in the server's response.
                    toast.setContentText(response.getMessage());
                    toast.show();
                }
            }
        });
    }

    @Override
    protected void onResume()
    {
        // Each lifecycle callback notifies the application before delegating to super.
        MyApplication.getInstance().onActivityResume(this);
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        MyApplication.getInstance().onActivityPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        MyApplication.getInstance().onActivityDestroy(this);
        // dismiss, not hide, removes the dialog's window so it does not outlive the activity.
        if (loadingMask != null)
        {
            loadingMask.dismiss();
        }
        super.onDestroy();
    }
}
