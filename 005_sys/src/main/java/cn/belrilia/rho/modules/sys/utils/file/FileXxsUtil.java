package cn.belrilia.rho.modules.sys.utils.file;

/**
 * 上传文件名的 XSS 过滤
 */
public class FileXxsUtil {

    /**
     * 去掉文件名中可被用于 XSS 注入或路径穿越的字符（&lt; &gt; " ' &amp; / \ 及控制字符），
     * 例如 "&lt;img src=x onerror=alert(1)&gt;.png" 变为 "img src=x onerror=alert(1).png"
     *
     * @param fileName 原始文件名
     * @return 过滤后的文件名，null 原样返回
     */
    public static String excludeXxsFileName(String fileName) {
        if (fileName == null) {
            return null;
        }
        return fileName.replaceAll("[<>\"'&/\\\\\\p{Cntrl}]", "");
    }
}
