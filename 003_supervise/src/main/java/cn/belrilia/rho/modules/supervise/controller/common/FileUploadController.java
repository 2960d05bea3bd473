/*
 * Accepts multipart uploads into object storage and serves lookups of stored file records. An
 * upload passes these steps in order: the detected content type is checked against a configured
 * whitelist, an MD5 lookup returns an existing record instead of storing a duplicate, and the file
 * name is checked and cleaned. Only then is the stream written to OSS and a record saved through
 * the remote file provider. The OSS client also signs direct uploads, and the lookup handlers
 * query the same provider by hash, by id or by a comma-separated id list, reporting absence
 * through the response state.
 */
package cn.belrilia.rho.modules.supervise.controller.common;

import cn.hutool.core.io.FileTypeUtil;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.crypto.digest.MD5;
import cn.hutool.http.HtmlUtil;
import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.rho.core.framework.annotation.Log;
import cn.belrilia.rho.core.framework.annotation.LogTypeEnum;
import cn.belrilia.framework.oss.bean.OssClientBean;
import cn.belrilia.core.framework.bootstrap.properties.SysProperties;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.core.domain.ResponseStateEnum;
import cn.belrilia.core.framework.uploader.FileResourceEnum;
import cn.belrilia.core.framework.uploader.FileUploadSimple;
import cn.belrilia.core.framework.uploader.UploadFileParameter;
import cn.belrilia.core.framework.uploader.UploadFilePathEnum;
import cn.belrilia.framework.core.utils.ServletUtils;
import cn.belrilia.rho.core.framework.utils.StringUtils;
import cn.belrilia.core.framework.utils.login.JwtUtil;
import cn.belrilia.rho.modules.supervise.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.sys.entity.sys.SysFile;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysFileVo;
import cn.belrilia.rho.modules.sys.provider.sys.ISysFileProvider;

import com.github.xiaoymin.knife4j.annotations.ApiSupport;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import jakarta.servlet.http.HttpServletRequest;
import javax.smarthse.framework.exception.ServiceException;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * <p>文件上传下载</p>
 *
 * @title: FileUploadController
 */
@ApiSupport(order = 1, author = "张三")
@Api(tags = "公共接口-文件上传下载")
@RestController
@RequestMapping("/common/file")
public class FileUploadController extends ControllerSupport {

    /**
     * check = false keeps the controller from failing at startup when the file provider is not yet
     * available. Every handler except postSignature calls it.
     */
    @DubboReference(check = false)
    private ISysFileProvider sysFileProvideService;

    /**
     * Turns stored paths into URLs, writes uploaded streams and signs direct uploads.
     */
    private final OssClientBean ossClientBean;
    private final ThreadPoolTaskExecutor taskExecutor;

    /**
     * java临时目录
     */
    private final java.nio.file.Path tempDir = Paths.get(System.getProperty("java.io.tmpdir"));

    /**
     * Supplies the whitelist of file types that upload accepts.
     */
    private final SysProperties sysProperties;

    public FileUploadController(OssClientBean ossClientBean, ThreadPoolTaskExecutor taskExecutor, SysProperties sysProperties) {
        this.ossClientBean = ossClientBean;
        this.taskExecutor = taskExecutor;
        this.sysProperties = sysProperties;
    }


    @ApiOperation("通过Form上传附件")
    @Log(title = "上传附件", type = LogTypeEnum.type_opt_upload)
    @ResponseBody
    @RequestMapping(value = "upload", method = RequestMethod.POST, consumes = "multipart/form-data")
    public ResponseData<SysFileVo> upload(
            HttpServletRequest request,
            @RequestPart("file") MultipartFile fileData) throws IOException {
        // 1. 判断文件类型
        String type;
        // The type is read from the file's leading bytes with an exact check, not from its name.
        // This stream is closed at once, so the later OSS write opens a fresh stream.
        try (InputStream typeStream = fileData.getInputStream()) {
            type = FileTypeUtil.getType(typeStream, true);
        }
        // A rejected type returns a failure response, whereas the name checks below throw
        // ServiceException instead.
        if (!sysProperties.getSupportFileTypes().contains(type)) {
            return ResponseData.fail("不支持的文件类型！");
        }

        // 文件大小
        long size = fileData.getSize();
        //文件hash
        String hashCode = MD5.create().digestHex(fileData.getBytes());
        //检查文件是否存在（重复文件）
        SysFileVo existSysFile = sysFileProvideService.getFileByHash(hashCode);
        // Deduplication by content: identical bytes uploaded under any name return the stored
        // record, with its stored OSS path turned into a URL by the OSS client. On this path the
        // name checks below are skipped, and nothing is written to storage or to the database.
        if (existSysFile != null) {
            existSysFile.setFullOssUrl(ossClientBean.getUrl(existSysFile.getFullOssUrl()));
            return new ResponseData<>("文件上传成功(hash值存在)！", existSysFile);
        }

        // 判断文件名
        String originalFilename = fileData.getOriginalFilename();
        // 检测文件名(只允许出现一个'.')
        List<String> split = StrUtil.split(originalFilename, ".");
        // Exactly one dot is required. "report.pdf" splits into two parts and passes, while
        // "a.b.pdf" gives three parts and "readme" gives one, and both of those throw.
        if (split.size() != 2) {
            throw new ServiceException("文件名不可包含多个'.'符号！");
        }
        // 清除过滤html标签
        String fileNameExExt = split.get(0);
        // HTML is filtered and tags are stripped from the base name only; the extension is kept as
        // split. A base name made only of tags therefore becomes blank and is rejected below.
        fileNameExExt = HtmlUtil.cleanHtmlTag(HtmlUtil.filter(fileNameExExt));
        if (StrUtil.isBlank(fileNameExExt)) {
            throw new ServiceException("文件名不合法！");
        }
        // The name is rebuilt from the cleaned base and the original extension. This cleaned name
        // is used for the storage key, the OSS call and the record.
        originalFilename = fileNameExExt + "." + split.get(1);

        //上传文件路径
        String uploadFile = UploadFileParameter.FILE_PATH + FileResourceEnum.rho_supervise.getCode() + File.separator + UploadFilePathEnum.Common.getPath() + File.separator + FileUploadSimple.getDataPath() + File.separator + UUID.randomUUID() + "-" + originalFilename;
        // The key joins the root path, resource code, common folder and the getDataPath() segment
        // with File.separator. A random UUID is placed before the name so that uploads with the
        // same name get different keys. The value returned by the put is what the record stores as
        // its ossUrl.
        String res = ossClientBean.OSSPutObject(uploadFile, originalFilename, fileData.getInputStream());

        // 添加附件
        SysFile file = new SysFile();
        // 租户ID
        file.setCid(JwtUtil.getOid());
        //资源名称
        file.setResource(FileResourceEnum.rho_supervise.getValue());
        // Size and hash describe the uploaded bytes. The extension comes from the cleaned name
        // without its dot, e.g. "pdf" for "report.pdf".
        file.setFileName(originalFilename);
        file.setFileSize(size);
        file.setFileExt(FileUtil.getSuffix(originalFilename));
        file.setFileHash(hashCode);
        //文件上传IP地址
        file.setCreatorIp(ServletUtils.getIp(request));
        //ossURI
        file.setOssUrl(res);

        // 记录文件信息
        SysFileVo result = sysFileProvideService.addSysFile(file, ShiroUtil.getLoginUserId());
        // Returns the view object the provider built from the saved record, which was passed
        // together with the login user id, rather than the local SysFile.
        return new ResponseData<>("文件上传成功！", result);
    }


    @ApiOperation(value = "获取OSS直传签名", hidden = true)
    @ResponseBody
    @RequestMapping(value = "postSignature", method = RequestMethod.GET)
    public Map<String, String> postSignature() throws Exception {
        //上传文件路径
        String uploadDir = UploadFileParameter.FILE_PATH + FileResourceEnum.rho_supervise.getCode() + UploadFileParameter.FILE_PATH_SEP + UploadFilePathEnum.Common.getPath();
        // Signs a direct-upload policy for a folder built from the same root, resource code and
        // common path as upload. Here the parts are joined with FILE_PATH_SEP, and there is no
        // getDataPath() segment or UUID. The OSS client's map is returned as the raw body, not
        // wrapped in ResponseData.
        return ossClientBean.getPostSignature(uploadDir);
    }

    @ApiOperation(value = "验证附件MD5码", hidden = true)
    @ResponseBody
    @RequestMapping(value = "check/{filehash}", method = RequestMethod.POST)
    public ResponseData<SysFileVo> checkfilemd5(@PathVariable("filehash") String filehash) {
        // Looks up a record by the client-supplied hash, the same lookup upload uses for
        // deduplication.
        logger.debug("【系统附件】->【验证{}】", filehash);
        SysFileVo record = sysFileProvideService.getFileByHash(filehash);
        ResponseData<SysFileVo> data = new ResponseData<>();
        // A hit sets success and the record, whose URL is not passed through the OSS client as it
        // is in upload. A miss sets only the fail state, with no message and no result.
        if (record != null) {
            data.setResult(record);
            data.setState(ResponseStateEnum.success.getValue());
        } else {
            data.setState(ResponseStateEnum.fail.getValue());
        }
        return data;
    }

    @ApiOperation("通过文件id获取文件oss地址")
    @ApiImplicitParams(
            @ApiImplicitParam(name = "fileId", value = "文件id")
    )
    @RequestMapping(value = "getFileUrl", method = RequestMethod.POST)
    public ResponseData<String> getFileUrl(Long fileId) {
        logger.debug("【系统附件】-通过文件id获取文件oss地址, fileId={}", fileId);
        ResponseData<String> data = new ResponseData<>(ResponseStateEnum.success.getValue());
        // A null id returns early, without calling the provider, in the success state with an
        // empty-string result and a message.
        if (fileId == null) {
            data.setResult("");
            data.setMessage("文件id为空！");
            return data;
        }
        String fileUrl = sysFileProvideService.getFileUrl(fileId);
        // Only a null URL from the provider switches the state to fail. An id that has a URL
        // yields success and that URL.
        if (fileUrl != null) {
            data.setResult(fileUrl);
            data.setMessage("通过文件id获取文件oss地址成功！");
        } else {
            data.setState(ResponseStateEnum.fail.getValue());
            data.setMessage("没有该id的文件！");
        }
        return data;
    }


    @ApiOperation("通过文件id获取文件对象")
    @ApiImplicitParams(
            @ApiImplicitParam(name = "fileId", value = "文件id")
    )
    @RequestMapping(value = "getFile", method = RequestMethod.POST)
    public ResponseData<SysFileVo> getFile(Long fileId) {
        logger.debug("【系统附件】-通过文件id获取文件对象, fileId={}", fileId);
        ResponseData<SysFileVo> data = new ResponseData<>(ResponseStateEnum.success.getValue());
        // Unlike getFileUrl, a null id leaves the result null while the state stays success.
        if (fileId == null) {
            data.setMessage("文件id为空！");
            return data;
        }
        SysFileVo file = sysFileProvideService.getFileById(fileId);
        if (file != null) {
            data.setResult(file);
            data.setMessage("通过id获取文件对象成功！");
        } else {
            data.setState(ResponseStateEnum.fail.getValue());
            data.setMessage("没有该id的文件！");
        }
        return data;
    }

    @ApiOperation("获取文件对象集合")
    @ApiImplicitParams(
            @ApiImplicitParam(name = "fileIds", value = "文件ids(逗号隔开)")
    )
    @RequestMapping(value = "getFileList", method = RequestMethod.POST)
    public ResponseData<List<SysFileVo>> getFileList(String fileIds) {
        logger.debug("【系统附件】-通过文件id获取文件对象集合, fileIds={}", fileIds);
        ResponseData<List<SysFileVo>> data = new ResponseData<>(ResponseStateEnum.success.getValue());
        // An empty or null string returns early in the success state with no result. Otherwise the
        // ids go to the provider as one comma-separated string and are not parsed here.
        if (StringUtils.isEmpty(fileIds)) {
            data.setMessage("文件id为空！");
            return data;
        }
        List<SysFileVo> list = sysFileProvideService.getFileVoByIds(fileIds);
        // A null list and an empty list both count as fail, so a request whose ids all miss gets
        // the not-found message.
        if (list != null && !list.isEmpty()) {
            data.setResult(list);
            data.setMessage("通过id获取文件对象 成功！");
        } else {
            data.setState(ResponseStateEnum.fail.getValue());
            data.setMessage("没有该id的文件！");
        }
        return data;
    }


}
