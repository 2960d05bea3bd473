/*
 * Required-field check that stops at the first empty field and throws a ServiceException naming
 * its label.
 */
package cn.belrilia.rho.core.framework.utils;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

import javax.smarthse.framework.exception.ServiceException;

/**
 * 字段必填校验
 */
public class FieldCheckUtils {

    private FieldCheckUtils() {
    }

    /**
     * 检查字段非空（null、空白字符串、空集合都算空），第一个为空的字段抛出“xx不能为空”。
     * A null bean counts as every field empty.
     *
     * @param bean   对象
     * @param fields 每项为 “字段名|中文名”
     */
    public static void checkEmptyFields(Object bean, String[] fields) {
        for (String item : fields) {
            String fieldName = StrUtil.subBefore(item, "|", false);
            // Without a "|" the field name itself is the label; "name|姓名" reads field name and
            // reports 姓名不能为空.
            String label = item.contains("|") ? StrUtil.subAfter(item, "|", false) : fieldName;
            Object value = bean == null ? null : BeanUtil.getFieldValue(bean, fieldName);
            // Text counts as empty when blank, so " " fails; other values use Hutool's emptiness
            // test, which covers null and empty collections.
            if (value instanceof CharSequence text ? StrUtil.isBlank(text) : ObjectUtil.isEmpty(value)) {
                throw new ServiceException(label + "不能为空");
            }
        }
    }
}
