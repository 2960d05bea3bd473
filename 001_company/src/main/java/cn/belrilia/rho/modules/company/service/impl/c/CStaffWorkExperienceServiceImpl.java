/*
 * Maintains staff work-experience rows: it inserts and updates them from edit parameters, deletes
 * them in batches, and returns paged archive listings. delete looks up the staff and company from
 * the first id, then refuses to remove the last remaining experience of that pair. The archive
 * listing pages through PageHelper and adds a company address to each row, fetched remotely for
 * each one. getNewestInfo and the other lookups pass straight to the mapper.
 */
package cn.belrilia.rho.modules.company.service.impl.c;

import cn.hutool.core.collection.CollUtil;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.company.converter.CStaffWorkExperienceConverter;
import cn.belrilia.rho.modules.company.dao.c.CStaffWorkExperienceMapper;
import cn.belrilia.rho.modules.company.service.c.ICStaffWorkExperienceService;
import cn.belrilia.rho.modules.sys.entity.c.CStaffWorkExperience;
import cn.belrilia.rho.modules.sys.model.b.vo.company.CompanyAddressVo;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffWorkExperienceEditParam;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffWorkExperiencePageParam;
import cn.belrilia.rho.modules.sys.model.c.vo.CStaffWorkExperienceVo;
import cn.belrilia.rho.modules.sys.provider.company.IBCompanyAddressProvider;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.List;

import javax.smarthse.framework.exception.ServiceException;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = true)
@RequiredArgsConstructor
public class CStaffWorkExperienceServiceImpl extends ServiceImpl<CStaffWorkExperienceMapper, CStaffWorkExperience>
		implements ICStaffWorkExperienceService {

	private final CStaffWorkExperienceConverter  cStaffWorkExperienceConverter;
	private final IBCompanyAddressProvider companyAddressProvider;
	@Transactional
	@Override
	public CStaffWorkExperienceVo add(CStaffWorkExperienceEditParam param) {
		CStaffWorkExperience cStaffWorkExperience = cStaffWorkExperienceConverter.param2Entity(param);
		// An incoming id is refused so that add can only insert and never overwrite an existing
		// row.
		if(cStaffWorkExperience.getId() != null){
			throw new ServiceException("存储数据异常");
		}
		this.save(cStaffWorkExperience);
		 CStaffWorkExperience newest = this.getById(cStaffWorkExperience.getId());
		return null;
	}

	@Transactional
	@Override
	public CStaffWorkExperienceVo edit(CStaffWorkExperienceEditParam param) {
		CStaffWorkExperience cStaffWorkExperience = cStaffWorkExperienceConverter.param2Entity(param);
		// Without an id, updateById would have no row to target.
		if(cStaffWorkExperience.getId() ==  null){
			throw new ServiceException("更新数据异常");
		}
		this.updateById(cStaffWorkExperience);
		// The VO is built from the entity converted from the parameter, not re-read from the
		// database, so it shows only what the caller sent.
		return cStaffWorkExperienceConverter.entity2Vo(cStaffWorkExperience);
	}

	@Transactional
	@Override
	public void delete(List<Long> idList) {
		// An empty or null list is a silent no-op.
		if(CollUtil.isEmpty(idList)){
			return ;
		}
		// Only the first id decides which staff and company the check below covers.
		Long id = idList.get(0);
		CStaffWorkExperience db = this.getById(id);
		if(db == null){
			throw new ServiceException("工作经历不存在，操作失败");
		}
		//获取staffBaseId
		Long staffBaseInfoId = db.getStaffBaseInfoId();
		Long cid = db.getCid();
		if(staffBaseInfoId == null || cid == null){
			throw new ServiceException("工作经历数据异常，操作失败");
		}
		//判断是否可以删除
		List<CStaffWorkExperience> excludeDbList = getListExcludeIds(staffBaseInfoId,cid, idList);
		// At least one experience of that staff and company must survive: with records 1, 2 and 3,
		// deleting [1, 2] leaves 3 and proceeds, while deleting [1, 2, 3] throws.
		if(CollUtil.isEmpty(excludeDbList)){
			throw new ServiceException("无法删除全部工作经历，需保留一条，删除失败");
		}
		this.baseMapper.deleteByIds(idList);
	}

	@Override
	public List<CStaffWorkExperience> getListExcludeIds(Long staffBaseInfoId, Long cid, List<Long> idList) {
		// The mapper takes the company id first, so the arguments are reordered here.
		return this.baseMapper.getListExcludeIds(cid, staffBaseInfoId, idList);
	}

	@Override
	public LayuiGridData<CStaffWorkExperienceVo> getListForArchive(CStaffWorkExperiencePageParam param) {
		// PageHelper applies to the next query run on this thread, so startPage must come directly
		// before the mapper call.
		PageHelper.startPage(param.getPage(), param.getLimit());
		List<CStaffWorkExperienceVo> list = this.baseMapper.getListForArchive(param);
		for(CStaffWorkExperienceVo vo : list){
			// One remote address lookup per row on the page, keyed by the row's sub-company id.
			CompanyAddressVo companyAddressVo = companyAddressProvider.getOneAddressVo(vo.getSubCid());
			vo.setCompanyAddressVo(companyAddressVo);
		}
		// With PageHelper active, the mapper result is a Page that holds the totals, which is why
		// the cast works.
		return new LayuiGridData<>((Page<CStaffWorkExperienceVo>) list, param);
	}

	@Override
	public CStaffWorkExperience getNewestInfo(Long staffBaseInfoId, Long cid) {
		return this.baseMapper.getNewestInfo(staffBaseInfoId,cid);
	}

	@Override
	public List<CStaffWorkExperience> getListForDeleteUri(Long baseId, Long cid) {
		return this.baseMapper.getListForDeleteUri(baseId,cid);
	}
}
