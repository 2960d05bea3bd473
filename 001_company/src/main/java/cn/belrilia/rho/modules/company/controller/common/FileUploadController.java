/*
 * Handles attachment files: it uploads them to object storage and records them through the remote
 * file provider, hands out a post signature for direct client uploads, and looks up stored file
 * records by content hash, by id or by a string of ids. An upload runs in a fixed order. It
 * detects the real type from the content and rejects types outside the configured list. It then
 * hashes the bytes with MD5 and returns the existing record if that hash is already stored;
 * otherwise it writes the object and saves a new record. Lookups build a ResponseData by hand and
 * set a fail state when the provider finds nothing.
 */
package cn.belrilia.rho.modules.company.controller.common;

import cn.hutool.core.io.FileTypeUtil;
import cn.hutool.core.io.FileUtil;
import cn.hutool.crypto.digest.MD5;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.core.domain.ResponseStateEnum;
import cn.belrilia.framework.core.utils.ServletUtils;
import cn.belrilia.framework.oss.bean.OssClientBean;
import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.core.framework.uploader.FileResourceEnum;
import cn.belrilia.core.framework.uploader.FileUploadSimple;
import cn.belrilia.core.framework.uploader.UploadFileParameter;
import cn.belrilia.core.framework.uploader.UploadFilePathEnum;
import cn.belrilia.rho.core.framework.annotation.Log;
import cn.belrilia.rho.core.framework.annotation.LogTypeEnum;
import cn.belrilia.core.framework.bootstrap.properties.SysProperties;
import cn.belrilia.rho.core.framework.utils.StringUtils;
import cn.belrilia.rho.modules.company.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.sys.entity.sys.SysFile;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysFileVo;
import cn.belrilia.rho.modules.sys.provider.sys.ISysFileProvider;
import cn.belrilia.rho.modules.sys.utils.file.FileXxsUtil;

import jakarta.servlet.http.HttpServletRequest;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import lombok.RequiredArgsConstructor;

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
 * 统一文件上传接口
 */

@RestController
@RequestMapping("/common/file")
@RequiredArgsConstructor
public class FileUploadController extends ControllerSupport {

    /**
     * Remote file record service injected by Dubbo; the final fields below come in through the
     * Lombok-generated constructor instead.
     */
    @DubboReference
    private ISysFileProvider sysFileProvideService;

    private final OssClientBean ossClientBean;

    private final ThreadPoolTaskExecutor threadPoolTaskExecutor;

    /**
     * Supplies the list of accepted file types that upload checks the detected type against.
     */
    private final SysProperties sysProperties;

    /**
     * 文件上传, 上传失败返回fail, 上传成功返回 success
     */
    @Log(title = "上传附件", type = LogTypeEnum.type_opt_upload)
    @ResponseBody
    @RequestMapping(value = "upload",method = RequestMethod.POST, consumes = "multipart/form-data")
    public ResponseData<SysFileVo> upload(HttpServletRequest request, @RequestPart("file") MultipartFile fileData) throws IOException {
        String type;
        // The type is read from the file content, not from its extension, through a stream closed
        // right afterwards; later steps reopen the content with getBytes and getInputStream.
        try (InputStream typeStream = fileData.getInputStream()) {
            type = FileTypeUtil.getType(typeStream, true);
        }
        // A type outside the configured list ends the request before any hashing or storage takes
        // place.
        if(!sysProperties.getSupportFileTypes().contains(type)){
            return ResponseData.fail("不支持的文件类型！");
        }
        long size = fileData.getSize();
        // Reads the whole file into memory to hash it; the hex digest is the duplicate-detection
        // key and is stored as fileHash.
        String hashCode = MD5.create().digestHex(fileData.getBytes());
        // 判断是否重复文件
        SysFileVo existSysFile = sysFileProvideService.getFileByHash(hashCode);
        // Content that is already stored returns its existing record, so nothing new is written;
        // only the message differs from a fresh upload.
        if(existSysFile != null){
            return new ResponseData<>("文件上传成功(hash值存在)！", existSysFile);
        }
        // The sanitised name is used in the object key, as the stored file name and as the source
        // of the extension.
        String originalFilename = FileXxsUtil.excludeXxsFileName(fileData.getOriginalFilename());
        // The key joins FILE_PATH, the rho_supervise code, the Common path and the getDataPath
        // segment with File.separator, then adds a random UUID and a hyphen before the name, so
        // different contents uploaded under the same name get distinct keys.
        String uploadFile = UploadFileParameter.FILE_PATH
                +FileResourceEnum.rho_supervise.getCode()+File.separator
                +UploadFilePathEnum.Common.getPath()+File.separator
                +FileUploadSimple.getDataPath()+File.separator +
                UUID.randomUUID()+"-"+originalFilename;

        // Whatever string the storage client returns is kept as the record's ossUrl.
        String res = ossClientBean.OSSPutObject(uploadFile, originalFilename, fileData.getInputStream());
        SysFile file = new SysFile();
        // The owner cid comes from the logged-in user and the client IP from the request; the JWT
        // user id is passed separately when the record is added.
        file.setCid(ShiroUtil.getLoginUserCid());
        file.setResource(FileResourceEnum.rho_supervise.getValue());
        file.setFileName(originalFilename);
        file.setFileSize(size);
        file.setFileExt(FileUtil.getSuffix(originalFilename));
        file.setFileHash(hashCode);
        file.setCreatorIp(ServletUtils.getClientIP(request));
        file.setOssUrl(res);
        SysFileVo result = sysFileProvideService.addSysFile(file, ShiroUtil.getJWTUserId());
        return new ResponseData<>("文件上传成功！", result);
    }

    /**
     * 获取上传对象签名
     */
    @ResponseBody
    @RequestMapping(value="postSignature",method = RequestMethod.GET)
    public Map<String, String> postSignature() throws Exception{
        // This directory uses the rho_company code with FILE_PATH_SEP as separator and, unlike the
        // upload key, has no data-path segment or file name.
        String uploadDir =  UploadFileParameter.FILE_PATH+
                FileResourceEnum.rho_company.getCode()+UploadFileParameter.FILE_PATH_SEP+
                UploadFilePathEnum.Common.getPath();
        return ossClientBean.getPostSignature(uploadDir);
    }

    /**
     * 文件验证
     */
    @ResponseBody
    @RequestMapping(value="check/{filehash}",method = RequestMethod.POST)
    public ResponseData<SysFileVo> checkfilemd5(@PathVariable("filehash") String filehash){
        logger.debug("【系统附件】->【验证{}】",filehash);
        SysFileVo record = sysFileProvideService.getFileByHash(filehash);
        ResponseData<SysFileVo> data = new ResponseData<>();
        // Lets a client test a hash before uploading: the state is success with the record when it
        // exists, and fail with no result otherwise.
        if(record != null){
            data.setResult(record);
            data.setState(ResponseStateEnum.success.getValue());
        }else{
            data.setState(ResponseStateEnum.fail.getValue());
        }
        return data;
    }

    /**
     * 通过文件id获取文件oss地址
     * @param fileId 文件id
     */
    @RequestMapping(value="getFileUrl",method = RequestMethod.POST)
    public ResponseData<String> getFileUrl(Long fileId){
        logger.debug("【系统附件】-通过文件id获取文件oss地址, fileId={}", fileId);
        ResponseData<String> data = new ResponseData<>();
        // A missing id returns early with an empty-string result and only a message; the state is
        // left as the new ResponseData had it.
        if(fileId==null){
            data.setResult("");
            data.setMessage("文件id为空！");
            return data;
        }
        // A found URL goes out without setting the state explicitly; only the not-found branch
        // sets fail.
        String fileUrl = sysFileProvideService.getFileUrl(fileId);
        if(fileUrl != null){
            data.setResult(fileUrl);
            data.setMessage("通过文件id获取文件oss地址成功！");
        }else{
            data.setState(ResponseStateEnum.fail.getValue());
            data.setMessage("没有该id的文件！");
        }
        return data;
    }

    /**
     * 通过文件id获取文件实体
     * @param fileId 文件id
     */
    @RequestMapping(value="getFile",method = RequestMethod.POST)
    public ResponseData<SysFileVo> getFile(Long fileId){
        logger.debug("【系统附件】-通过文件id获取文件对象, fileId={}", fileId);
        ResponseData<SysFileVo> data = new ResponseData<>();
        // Unlike getFileUrl, a missing id here leaves the result unset.
        if(fileId==null){
            data.setMessage("文件id为空！");
            return data;
        }
        SysFileVo file = sysFileProvideService.getFileById(fileId);
        if(file != null){
            data.setResult(file);
            data.setMessage("通过id获取文件对象成功！");
        }else{
            data.setState(ResponseStateEnum.fail.getValue());
            data.setMessage("没有该id的文件！");
        }

        return data;
    }

    /**
     * 通过文件id获取文件实体集合
     * @param fileIds 文件id
     */
    @RequestMapping(value="getFileList",method = RequestMethod.POST)
    public ResponseData<List<SysFileVo>> getFileList(String fileIds){
        logger.debug("【系统附件】-通过文件id获取文件对象集合, fileIds={}", fileIds);
        ResponseData<List<SysFileVo>> data = new ResponseData<>();
        // fileIds is handed to the provider as one string, so how it is separated is decided
        // there.
        if(StringUtils.isEmpty(fileIds)){
            data.setMessage("文件id为空！");
            return data;
        }
        List<SysFileVo> list = sysFileProvideService.getFileVoByIds(fileIds);
        // A null list and an empty list are both reported as not found with a fail state.
        if(list != null && !list.isEmpty()){
            data.setResult(list);
            data.setMessage("通过id获取文件对象 成功！");
        }else{
            data.setState(ResponseStateEnum.fail.getValue());
            data.setMessage("没有该id的文件！");
        }
        return data;
    }



}
