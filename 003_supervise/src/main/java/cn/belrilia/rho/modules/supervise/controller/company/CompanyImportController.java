/*
 * Imports hospital records from an Excel file that was uploaded earlier and is identified by file
 * id. The remote file provider resolves the id to a file record. Its object storage URL is opened
 * as a stream, and the first sheet is read into CompanyImportDto rows that CompanyImportListener
 * handles with the company provider. A Redisson lock with one fixed key lets only one import run
 * at a time across every instance sharing the Redis server. The lock is taken before the file
 * lookup and released in finally.
 */
package cn.belrilia.rho.modules.supervise.controller.company;

import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.rho.core.framework.annotation.Log;
import cn.belrilia.rho.core.framework.annotation.LogModuleTypeEnum;
import cn.belrilia.rho.core.framework.annotation.LogTypeEnum;
import cn.belrilia.framework.oss.bean.OssClientBean;
import cn.belrilia.rho.core.framework.model.IdParam;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.rho.modules.supervise.easyexcel.CompanyImportListener;
import cn.belrilia.rho.modules.sys.model.easyexcel.CompanyImportDto;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysFileVo;
import cn.belrilia.rho.modules.sys.provider.company.ICompanyProvider;
import cn.belrilia.rho.modules.sys.provider.sys.ISysFileProvider;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.ExcelReader;
import com.alibaba.excel.read.metadata.ReadSheet;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.smarthse.framework.exception.ServiceException;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 医院信息导入
 *
 */
@RestController
@Api(tags = "医院：信息导入")
@RequestMapping("/companyImport")
@Validated
@RequiredArgsConstructor
public class CompanyImportController extends ControllerSupport {
    private final static Logger log = LoggerFactory.getLogger(CompanyImportController.class);

    private final OssClientBean ossClientBean;

    /**
     * This provider reference is bound to the local_nacos registry, unlike the file provider.
     */
    @DubboReference(registry = "local_nacos")
    private ICompanyProvider companyProvider;

    @DubboReference
    private ISysFileProvider sysFileProvideService;

    @Autowired
    private RedissonClient redissonClient;

    /**
     * Every request uses the same key, so imports are serialized globally rather than per file or
     * per user.
     */
    private final static String LOCK_KEY = "CompanyImportController";

    /**
     * 医院信息导入（加锁，同一时间只允许一个导入）
     */
    @ApiOperation("医院信息导入")
    @PostMapping("/import/cm")
    @Log(type = LogTypeEnum.type_opt_upload, logModule = LogModuleTypeEnum.sup_company_archives, title = "医院：信息导入-医院信息导入")
    public ResponseData<String> importByCompany(@RequestBody IdParam param) {
        // The id is checked before taking the lock, so a bad request never waits on a running
        // import.
        if (param.getId() == null) {
            throw new ServiceException("文件id不能为空");
        }

        StringBuilder sb = new StringBuilder();
        sb.append(LOCK_KEY);
        RLock lock = redissonClient.getLock(sb.toString());
        boolean resLock = false;
        try {
            // The call waits up to 30 minutes to acquire the lock, and the lease then expires
            // automatically after 30 minutes even if it is never unlocked.
            resLock = lock.tryLock(30, 30, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            // An interrupt while waiting means the lock was never taken, so nothing has to be
            // released.
            throw new RuntimeException(e);
        }

        // The request is rejected only after the full 30-minute wait, with a message that an
        // import is already running.
        if (!resLock) {
            log.error("{}：Pending lock timeout，method:importByCompany()", LOCK_KEY);
            throw new ServiceException("导入任务正在进行中，请稍后再试");
        }
        try {
            // 读取文件
            SysFileVo file = sysFileProvideService.getFileById(param.getId());
            if (Objects.isNull(file)) {
                throw new ServiceException("文件缺失");
            }
            // Try-with-resources closes both the reader and the storage stream once the sheet is
            // read, on success or failure.
            try (InputStream inputStream = ossClientBean.getInputStreamByUrl(file.getFullOssUrl());
                 ExcelReader excelReader = EasyExcel.read(inputStream).build()) {
                // 构建一个sheet 这里可以指定名字或者no
                ReadSheet readSheet = EasyExcel.readSheet(0).headRowNumber(3)
                        .head(CompanyImportDto.class) // 数据类型CompanyImportDto
                        .registerReadListener(new CompanyImportListener(companyProvider))
                        .build();
                // 读取一个sheet
                excelReader.read(readSheet);
                return ResponseData.success("导入成功");
            } catch (ServiceException e) {
                // A ServiceException is rethrown unchanged, so its specific message is not
                // replaced by the generic failure message.
                throw e;
            } catch (IOException e) {
                logger.error("医院信息失败", e);
                // An I/O failure is logged with its cause, and the caller gets a generic import
                // failure.
                throw new ServiceException("导入失败");
            }
        } finally {
            // This check matters because a lease that expired after 30 minutes no longer belongs
            // to this thread, and Redisson throws IllegalMonitorStateException when a thread
            // unlocks a lock it does not hold.
            if (lock.isHeldByCurrentThread()) {
                lock.unlock();
            }
        }

    }

}
