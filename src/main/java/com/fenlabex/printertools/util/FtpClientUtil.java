package com.fenlabex.printertools.util;

import android.content.Context;

import com.fenlabex.printertools.tools.DirInformer;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 固件 FTP 服务器（commons-net）。服务器由系统属性 printertools.ftp.host / .port / .user / .password
 * 指定，默认 ftp.example:21，匿名登录。每次操作建立一次连接，被动模式、二进制传输
 */
public class FtpClientUtil {
    /**
     * 传输失败
     */
    public static final int DOWNLOAD_FAILED = 17;
    /**
     * 服务器上没有该文件
     */
    public static final int FILE_NOT_FOUND = 18;
    private static FtpClientUtil instance;

    private FtpClientUtil() {
    }

    public static synchronized FtpClientUtil getInstance() {
        if (instance == null) {
            instance = new FtpClientUtil();
        }
        return instance;
    }

    /**
     * 目录 dir 下的文件（不含子目录）
     */
    public List<FileModule> listFiles(String dir) throws IOException {
        FTPClient ftp = connect();
        try {
            List<FileModule> list = new ArrayList<>();
            for (FTPFile file : ftp.listFiles(dir)) {
                if (file != null && file.isFile()) {
                    list.add(new FileModule(file.getName()));
                }
            }
            return list;
        } finally {
            disconnect(ftp);
        }
    }

    /**
     * 把服务器上的 name 下载到 DirInformer.PrinterFirmWare_PATH，进度与结果经 listener
     */
    public void pullFile(Context context, String name, DownloadProgressListener listener) throws IOException {
        FTPClient ftp = connect();
        File target = new File(DirInformer.PrinterFirmWare_PATH, name);
        try {
            FTPFile[] found = ftp.listFiles(name);
            if (found.length == 0 || found[0] == null) {
                listener.onDownloadFail(FILE_NOT_FOUND);
                return;
            }
            long total = found[0].getSize();
            target.getParentFile().mkdirs();
            InputStream in = ftp.retrieveFileStream(name);
            if (in == null) {
                listener.onDownloadFail(FILE_NOT_FOUND);
                return;
            }
            OutputStream out = new FileOutputStream(target);
            long done = 0;
            try {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    listener.onDownloadProgress(done, total);
                }
            } finally {
                out.close();
                in.close();
            }
            if (ftp.completePendingCommand()) {
                listener.onDownloadSuccess();
            } else {
                target.delete();
                listener.onDownloadFail(DOWNLOAD_FAILED);
            }
        } catch (IOException e) {
            target.delete();
            listener.onDownloadFail(DOWNLOAD_FAILED);
        } finally {
            disconnect(ftp);
        }
    }

    private FTPClient connect() throws IOException {
        FTPClient ftp = new FTPClient();
        ftp.setControlEncoding("UTF-8");
        ftp.setConnectTimeout(10000);
        ftp.connect(System.getProperty("printertools.ftp.host", "ftp.example"),
                Integer.parseInt(System.getProperty("printertools.ftp.port", "21")));
        if (!FTPReply.isPositiveCompletion(ftp.getReplyCode())
                || !ftp.login(System.getProperty("printertools.ftp.user", "anonymous"),
                System.getProperty("printertools.ftp.password", ""))) {
            disconnect(ftp);
            throw new IOException("FTP login refused: " + ftp.getReplyString());
        }
        ftp.enterLocalPassiveMode();
        ftp.setFileType(FTP.BINARY_FILE_TYPE);
        return ftp;
    }

    private static void disconnect(FTPClient ftp) {
        try {
            if (ftp.isConnected()) {
                ftp.logout();
                ftp.disconnect();
            }
        } catch (IOException e) {
            // already gone
        }
    }
}
