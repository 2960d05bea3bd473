/*
 * Imports a license check spreadsheet that has already been uploaded and registered as a file
 * record. The request carries a file id, and the controller resolves the file's OSS URL and
 * streams the workbook through EasyExcel. Each parsed row goes to CycleLicenseImportListener,
 * which holds the cycle license provider. A Redisson lock named after the caller's area lets only
 * one import per area run at a time, and a second caller in that area waits for the lock.
 */
package cn.belrilia.rho.modules.supervise.controller.license;

import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.rho.core.framework.annotation.Log;
import cn.belrilia.rho.core.framework.annotation.LogModuleTypeEnum;
import cn.belrilia.rho.core.framework.annotation.LogTypeEnum;
import cn.belrilia.framework.limit.annotaion.RequestLimit;
import cn.belrilia.framework.oss.bean.OssClientBean;
import cn.belrilia.rho.core.framework.model.IdParam;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.rho.modules.supervise.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.supervise.easyexcel.CycleLicenseImportListener;
import cn.belrilia.rho.modules.sys.model.easyexcel.CycleLicenseImportDto;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysFileVo;
import cn.belrilia.rho.modules.sys.provider.company.ICycleLicenseProvider;
import cn.belrilia.rho.modules.sys.provider.sys.ISysFileProvider;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.ExcelReader;
import com.alibaba.excel.read.builder.ExcelReaderSheetBuilder;
import com.alibaba.excel.read.metadata.ReadSheet;

import io.swagger.annotations.Api;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.smarthse.framework.exception.ServiceException;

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

@RestController
@Api(tags = "许可校验：导入")
@RequestMapping("/cycleImport")
@Validated
public class CycleLicenseImportController extends ControllerSupport {

	private static final Logger log = LoggerFactory.getLogger(CycleLicenseImportController.class);

	/**
	 * Constructor-injected, and used only to open the workbook stream from the file's full OSS
	 * URL.
	 */
	private final OssClientBean ossClientBean;

	/**
	 * Passed into each new listener so that parsed rows can reach the provider; it is resolved
	 * through the local_nacos registry.
	 */
	@DubboReference(registry = "local_nacos")
	private ICycleLicenseProvider cycleLicenseProvider;

	/**
	 * Looks up the uploaded file record, including its OSS URL, from the id in the request.
	 */
	@DubboReference
	private ISysFileProvider sysFileProvideService;

	@Autowired
	private RedissonClient redissonClient;

	/**
	 * Prefix for the per-area lock name. For area id 42 the lock is named
	 * CycleLicenseImportController_42, so imports in different areas do not block each other.
	 */
	private static final String LOCK_KEY = "CycleLicenseImportController";

	/**
	 * 根据文件id 导入
	 */
	@PostMapping("/import/license")
	@RequestLimit(second = 5, maxCount = 1, msg = "不可重复提交")
	@Log(type = LogTypeEnum.type_opt_upload, logModule = LogModuleTypeEnum.com_license, title = "许可校验：导入")
	public ResponseData<String> importByCompany(@RequestBody IdParam param) {
		// A missing id is rejected before any lock is requested, so a bad request never waits on
		// or holds the area lock.
		if (param.getId() == null) {
			throw new ServiceException("文件id不能为空");
		}
		// The area id is part of the lock name, so the request fails here when the logged-in user
		// has no area.
		Long loginUserAreaId = ShiroUtil.getLoginUserAreaId();
		if (loginUserAreaId == null) {
			throw new ServiceException("操作只会无区域信息，无法校验");
		}
		StringBuilder sb = new StringBuilder(LOCK_KEY).append("_").append(loginUserAreaId);
		RLock lock = redissonClient.getLock(sb.toString());
		boolean resLock = false;
		try {
			// Waits up to 30 minutes for the lock. Once acquired, the lock expires on its own
			// after 30 minutes even if unlock is never reached. An interrupt while waiting is
			// rethrown as an unchecked exception.
			resLock = lock.tryLock(30, 30, TimeUnit.MINUTES);
		}catch (InterruptedException e){
			throw new RuntimeException(e);
		}
		if (resLock) {
			try {
				SysFileVo file = sysFileProvideService.getFileById(param.getId());
				if (Objects.isNull(file)) {
					throw new ServiceException("文件缺失");
				}

				// Try-with-resources closes the ExcelReader and then the OSS stream, whether
				// reading succeeds or throws.
				try (InputStream inputStream = ossClientBean.getInputStreamByUrl(file.getFullOssUrl());
				     ExcelReader excelReader = EasyExcel.read(inputStream).build()) {
					// Only the sheet named "Sheet1" is read. The first 4 rows are treated as
					// header, so data starts at row 5 and is mapped onto CycleLicenseImportDto.
					ReadSheet readSheet = EasyExcel.readSheet("Sheet1").headRowNumber(4).head(CycleLicenseImportDto.class)
							.registerReadListener(new CycleLicenseImportListener(cycleLicenseProvider)).build();
					// Rows are parsed and delivered to the listener during this call, which
					// returns after the whole sheet has been read.
					excelReader.read(readSheet);
				} catch (ServiceException e) {
					// A ServiceException raised inside the try block is rethrown unchanged so its
					// message reaches the caller. IO failures are logged and replaced by a generic
					// import failure message.
					throw e;
				} catch (IOException e) {
					logger.error("许可校验导入失败", e);
					throw new ServiceException("导入失败");
				}
				// Returning from inside the outer try still runs the finally block, so the lock is
				// released before the response is sent.
				return ResponseData.success("导入成功");
			} finally {
				// The holder check stops unlock from throwing when the 30-minute lease has already
				// expired or the lock is held by another thread.
				if (lock.isHeldByCurrentThread()) {
					lock.unlock();
				}
			}
		} else {
			// Reached when the 30-minute wait ends without the lock. The method then falls through
			// to the busy message below.
			log.error("{}：Pending lock timeout，method:importByCompany()", LOCK_KEY);
		}
		// Reachable only when the lock was not acquired, because every path inside the locked
		// branch either returns or throws.
		throw new ServiceException("导入任务进行中，请稍后再试");
	}

	public CycleLicenseImportController(OssClientBean ossClientBean) {
		this.ossClientBean = ossClientBean;
	}
}
