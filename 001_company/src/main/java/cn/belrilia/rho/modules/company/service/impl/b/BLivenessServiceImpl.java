/*
 * Keeps per-company liveness entries whose names must be unique among valid entries of one cid.
 * addInfo and editInfo both convert the param to an entity, check the name through
 * getOneByNameAndCid, and store the latest two data values joined by a comma as the change result.
 * Writes run in writable transactions over the class's read-only default. getLivenessChangeLog
 * pages the change history with PageHelper.
 */
package cn.belrilia.rho.modules.company.service.impl.b;

import cn.hutool.core.util.StrUtil;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.core.framework.Constant;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.company.converter.BLivenessConverter;
import cn.belrilia.rho.modules.company.dao.b.BLivenessMapper;
import cn.belrilia.rho.modules.company.service.b.IBLivenessService;
import cn.belrilia.rho.modules.sys.entity.b.BLiveness;
import cn.belrilia.rho.modules.sys.model.b.param.BLivenessEditParam;
import cn.belrilia.rho.modules.sys.model.b.param.CompanyLivenessIChangeLogParam;
import cn.belrilia.rho.modules.sys.model.b.vo.CompanyLivenessChangeLogVo;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.List;

import javax.smarthse.framework.exception.ServiceException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = true)
public class BLivenessServiceImpl extends ServiceImpl<BLivenessMapper, BLiveness> implements IBLivenessService {

    @Autowired
    private BLivenessConverter converter;

    @Transactional
    @Override
    public void addInfo(BLivenessEditParam param) {
        // Type is required. Types 1 and 2 get a fixed name in place of any supplied one; other
        // types keep the name from the param.
        BLiveness entity = converter.editParam2Entity(param);
        if (entity.getType() == null) {
            throw new ServiceException("类型不能为空");
        }
        if (entity.getType() == 1) {
            entity.setName("非密封型放射性同位素-最大等效日操作量");
        } else if (entity.getType() == 2) {
            entity.setName("非密封型放射性同位素-最大等效年操作量");
        }
        if (StrUtil.isBlank(entity.getName())) {
            throw new ServiceException("名字不能为空");
        }
        // The duplicate lookup uses the name that will be stored, including the fixed name set above.
        BLiveness db = getOneByNameAndCid(entity.getName(), param.getCid());

        // Each data value falls back to the existing entry's value when the param value is blank.
        // For example, with data1 "5", a blank data2 and no existing entry, the change result is
        // "5,null".
        String data1Newest = StrUtil.isNotBlank(param.getData1()) ? param.getData1() : (db != null ? db.getData1() : null)
                , data2Newest = StrUtil.isNotBlank(param.getData2()) ? param.getData2() : (db != null ? db.getData2() : null);
        String changeResult = data1Newest + "," + data2Newest;
        entity.setChangeResult(changeResult);
        if (db != null) {
            throw new ServiceException("名字重复");
        }
        save(entity);
    }

    @Transactional
    @Override
    public void editInfo(BLivenessEditParam param) {
        // Only the id is mandatory for an edit. Fields left null in the param are passed to
        // updateById as null.
        BLiveness entity = converter.editParam2Entity(param);
        if (entity.getId() == null) {
            throw new ServiceException("编号不能为空");
        }
        // A blank string is rejected here; a null name passes.
        if (entity.getName() != null && StrUtil.isBlank(entity.getName())) {
            throw new ServiceException("名字不能为空白字符串");
        }
        // The duplicate check runs only when a new name is given, and it allows the match to be
        // this same entry.
        if (StrUtil.isNotBlank(param.getName())) {
            BLiveness db = getOneByNameAndCid(param.getName(), param.getCid());
            if (db != null && !db.getId().equals(entity.getId())) {
                throw new ServiceException("名字重复");
            }
        }

        // The change result is recomputed only when at least one data value is supplied; the
        // missing one comes from the stored row. For example, stored "1" and "2" with a new data2
        // of "3" gives "1,3".
        if (StrUtil.isNotBlank(param.getData1()) || StrUtil.isNotBlank(param.getData2())) {
            BLiveness db = getById(param.getId());

            String data1Newest = StrUtil.isNotBlank(param.getData1()) ? param.getData1() : db.getData1()
                    , data2Newest = StrUtil.isNotBlank(param.getData2()) ? param.getData2() : db.getData2();
            String changeResult = data1Newest + "," + data2Newest;
            entity.setChangeResult(changeResult);
        }

        updateById(entity);
    }

    @Override
    public BLiveness getOneByNameAndCid(String name, Long cid) {
        // Matches only active entries of the given cid; the "limit 1" keeps getOne to one row if
        // duplicates exist.
        QueryWrapper<BLiveness> wrapper = new QueryWrapper<>();
        wrapper.lambda()
            .eq(BLiveness::getName, name)
            .eq(BLiveness::getCid, cid)
            .eq(BLiveness::getIsValid, Constant.ACTIVE_YES)
            .last("limit 1");
        return this.getOne(wrapper);
    }

    @Override
    public LayuiGridData<CompanyLivenessChangeLogVo> getLivenessChangeLog(CompanyLivenessIChangeLogParam param) {
        // startPage must come directly before the mapper query so that the returned list is a Page
        // for the cast below.
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<CompanyLivenessChangeLogVo> list = baseMapper.getLivenessChangeLog(param);
        return new LayuiGridData<>((Page<CompanyLivenessChangeLogVo>) list, param);
    }
}
