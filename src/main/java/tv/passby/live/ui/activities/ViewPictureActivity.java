/*
 * Shows the picture URLs passed in the intent in a swipeable pager, and saves the shown picture to
 * external storage. savePicture downloads the bytes, requestStoragePermission asks for storage
 * access, and onPermissionResult either shows the settings dialog or calls saveInBackground.
 * saveInBackground runs writePictureFile on an IO thread and hands its two-element status array to
 * showSaveResult on the main thread. currentPosition is shared state: the pager listener writes it
 * and savePicture reads it to pick the URL.
 */
package tv.passby.live.ui.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.passby.live.R;
import tv.passby.live.StoragePaths;
import tv.passby.live.base.BaseActivity;
import tv.passby.live.ui.widget.NetImageView;

import unnamed.ActivityUtil;
import unnamed.ImageLoader;
import unnamed.PasswordEncoder;
import unnamed.PermissionHelper;
import unnamed.SdCardUtil;
import unnamed.ToastUtil;

public class ViewPictureActivity extends BaseActivity {
  /**
   * Set once in onCreate; after onCreate returns normally it is non-null, and its length is the
   * adapter's page count.
   */
  private String[] pictureUrls;
  /**
   * Starts from the "position" extra, which defaults to 0. onPageSelected updates it, and
   * savePicture uses it as the index into pictureUrls.
   */
  private int currentPosition;

  @Bind(R.id.viewPager) ViewPager mViewPager;
  @Bind(R.id.indexView) TextView mIndexView;
  /**
   * Created lazily by showPermissionDialog and reused afterwards, so repeated denials never stack
   * several dialogs.
   */
  AlertDialog permissionDialog;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_view_pictrue);
    ButterKnife.bind(this);

    pictureUrls = getIntent().getStringArrayExtra("picture_json");
    // Without the URL array there is nothing to page through, so the activity closes, and the
    // return keeps setupViewPager from running against a null array.
    if (pictureUrls == null) {
      finish();
      return;
    }

    currentPosition = getIntent().getIntExtra("position", 0);
    setupViewPager();
  }

  private void setupViewPager() {
    PictureAdapter pagerAdapter = new PictureAdapter();
    mViewPager.setAdapter(pagerAdapter);
    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

      @Override public void onPageSelected(int position) {
        currentPosition = position;
        // The label is 1-based: selecting position 2 of 5 URLs shows "3/5".
        mIndexView.setText((position + 1) + "/" + pictureUrls.length);
      }

      @Override public void onPageScrollStateChanged(int state) {}
    });

    // The listener is registered first, so a page change caused by this call also reaches
    // currentPosition and the label.
    mViewPager.setCurrentItem(currentPosition);
  }

  @OnClick(R.id.saveView) public void savePicture() {
    // Rejects an index past the end, e.g. a "position" extra of 7 with 5 URLs, before anything is
    // downloaded.
    if (currentPosition > pictureUrls.length - 1) return;
    final String path = pictureUrls[currentPosition];

    // Turned off again in whichever load callback fires.
    toggleWaitDialog(true);

    ImageLoader.with(this)
        .load(path)
        .asGif()
        .toBytes()
        .into(new SimpleTarget<byte[]>() {

          // Storage is touched only after permission is checked, so the downloaded bytes and URL
          // are carried along to requestStoragePermission.
          @Override public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
            toggleWaitDialog(false);

            // 下载完毕
            requestStoragePermission(resource, path);
          }

          @Override public void onLoadFailed(Exception e, Drawable errorDrawable) {
            toggleWaitDialog(false);
            ToastUtil.show(getString(R.string.save_fail));
          }
        });
  }

  /**
   * 在子线程中写入图片文件
   */
  private void saveInBackground(final byte[] resource, final String path) {
    // Closed by showSaveResult once the background write reports back.
    toggleWaitDialog(true);

    // Each normal return from writePictureFile emits exactly one status array and never signals
    // completion. The write therefore runs on Schedulers.io(), while showSaveResult, which touches
    // views, runs on the main thread.
    Observable.<String[]>create(subscriber -> writePictureFile(path, resource, subscriber)) // 写入文件的动作
        .subscribeOn(Schedulers.io()) // 切到子线程写入图片文件
        .observeOn(AndroidSchedulers.mainThread()) // 设置监听动作在主线程
        .subscribe(this::showSaveResult);
  }

  /**
   * rs[0] is the status code: "-1" no SD card, "0" folder not created, "-2" createNewFile refused,
   * "-3" write failed, "1" saved or already present. rs[1] holds the absolute path only for "1",
   * and is otherwise null or empty.
   */
  void writePictureFile(String path, byte[] resource, Subscriber<? super String[]> subscriber) {
    final String[] rs = new String[2];
    if (!SdCardUtil.isAvailable()) {
      rs[0] = "-1"; // 未检测到sd卡
      subscriber.onNext(rs);
      return;
    }

    // 创建文件夹
    File dir = new File(Environment.getExternalStorageDirectory(), StoragePaths.FILES_DIR);
    if (dir.exists() == false) {
      if (!dir.mkdirs()) {
        rs[0] = "0"; // 无法创建文件夹
        subscriber.onNext(rs);
        return;
      }
    }

    // 只在最后一段路径中查找扩展名
    String lastSegment = path.substring(path.lastIndexOf("/") + 1);
    int dotIndex = lastSegment.lastIndexOf(".");
    String extension = dotIndex >= 0 ? lastSegment.substring(dotIndex) : "";
    String fileName = PasswordEncoder.encode(path) + (TextUtils.isEmpty(extension) ? ".jpg" : extension);
    final File file = new File(dir, fileName);

    // 先判断目录下的文件是否已经下载过，若是则不再下载
    boolean isExists = false;
    // A file of the same name already in the folder counts as saved: nothing is written and "1" is
    // reported with its path. A null listing, e.g. for an unreadable folder, is treated as "not
    // present".
    File[] files = dir.listFiles();
    if (files != null) {
      for (File f : files) {
        if (f.equals(file)) {
          isExists = true;
          break;
        }
      }
    }
    if (!isExists) {
      BufferedOutputStream os = null;
      try {
        // createNewFile returns false when the file exists by now, e.g. if it was created after
        // the listing above.
        if (!file.createNewFile()) {
          rs[0] = "-2"; // file.createNewFile() fail
          subscriber.onNext(rs);
          return;
        }

        os = new BufferedOutputStream(new FileOutputStream(file));
        os.write(resource);
        os.flush();

        // Set only after write and flush succeed, so an IOException leaves it false and the result
        // becomes "-3".
        isExists = true;

        // Runs only for a newly written file, not for one found already present.
        ActivityUtil.notifyFileSaved(selfActivity, file);
      } catch (IOException e) {
        e.printStackTrace();
      } finally {
        if (os != null) {
          try {
            os.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
    }

    rs[0] = isExists == true ? "1" : "-3"; // 标记为存储成功
    rs[1] = isExists == true ? file.getAbsolutePath() : "";
    subscriber.onNext(rs);
  }

  void showSaveResult(String[] rs) {
    toggleWaitDialog(false);

    // The codes map to different messages: "0" is shown with suffix "(-1)", while "-2" and "-3"
    // show their own code.
    switch (rs[0]) {
      case "-1":
        // 未检测到sd卡
        ToastUtil.show("未检测到sd卡！");
        break;
      case "0":
        // 无法创建文件夹
        ToastUtil.show(getString(R.string.save_fail) + "(-1)");
        break;
      case "-2":
        ToastUtil.show(getString(R.string.save_fail) + "(-2)");
        break;
      case "-3":
        ToastUtil.show(getString(R.string.save_fail) + "(-3)");
        break;
      case "1":
        // The action passes rs on so openSavedPicture can open rs[1], which is filled only for
        // status "1". The layout must contain the coordinatorLayout view for this lookup.
        Snackbar.make(findViewById(R.id.coordinatorLayout), "图片已保存到:" + StoragePaths.FILES_DIR, Snackbar.LENGTH_LONG)
            .setAction(R.string.view, v -> openSavedPicture(rs, v))
            .show();
        break;
    }
  }

  void openSavedPicture(String[] rs, View v) {
    openFile(rs[1]);
  }

  /**
   * 存储权限
   */
  private void requestStoragePermission(final byte[] resource, final String path) {
    // The Boolean the request emits is replaced by checkStoragePermission's own check of both
    // permissions before onPermissionResult sees it.
    RxPermissions.getInstance(selfActivity).request(
        Manifest.permission.READ_EXTERNAL_STORAGE, // 读取存储
        Manifest.permission.WRITE_EXTERNAL_STORAGE // 写存储
        )
        .map(this::checkStoragePermission)
        .subscribe(hasPermission -> onPermissionResult(resource, path, hasPermission));
  }

  /**
   * The incoming value is ignored; the result comes only from PermissionHelper's check of both
   * storage permissions.
   */
  Boolean checkStoragePermission(Boolean b) {
    return PermissionHelper.hasPermissions(selfActivity, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
  }

  void onPermissionResult(byte[] resource, String path, Boolean hasPermission) {
    if (!hasPermission) {
      showPermissionDialog();
    } else {
      // A dialog left open from an earlier denial is dismissed once permission is present, e.g.
      // after returning from the settings screen.
      if (permissionDialog != null) {
        permissionDialog.dismiss();
      }
      saveInBackground(resource, path);
    }
  }

  private void openFile(String path) {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    File file = new File(path);
    // The intent carries a file URI to the saved picture and sets no MIME type.
    intent.setData(Uri.fromFile(file));
    startActivity(intent);
  }

  private void showPermissionDialog() {
    // Built only once, with a single button that opens the app's settings screen using request
    // code 100.
    if (permissionDialog == null) {
      permissionDialog = new AlertDialog.Builder(selfActivity)
          .setTitle("没有相关的权限")
          .setMessage("需要您授予读取存储的权限")
          .setPositiveButton("去设置", this::onPermissionDialogConfirm)
          .create();
    }

    // Prevents calling show() on a dialog that is already visible when the save is retried.
    if (!permissionDialog.isShowing()) {
      permissionDialog.show();
    }
  }

  void onPermissionDialogConfirm(DialogInterface dialog, int which) {
    PermissionHelper.openAppSettings(selfActivity, 100);
  }

  /**
   * Creates one NetImageView per page on demand and removes it when the pager destroys the page.
   * All pages share one LayoutParams instance.
   */
  class PictureAdapter extends PagerAdapter {
    private final ViewGroup.LayoutParams layoutParams;

    public PictureAdapter() {
      layoutParams = new ViewPager.LayoutParams();
    }

    @Override public int getCount() {
      return pictureUrls.length;
    }

    @Override public boolean isViewFromObject(View view, Object o) {
      // instantiateItem returns the view itself as the page key, so identity comparison is enough.
      return view == o;
    }

    @Override public Object instantiateItem(ViewGroup container, int position) {
      NetImageView view = new NetImageView(selfActivity);
      view.setUrl(pictureUrls[position]);
      container.addView(view, layoutParams);
      return view;
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View) object);
    }
  }
}
