-- 004_sys: columns the c_* mapper SQL needs that db/schema.sql (generated from the entities) lacks, reported to
-- the coordinator. c_statistic: the per-year counts written by StaffStatisticTask (CStatisticMapper.statistics*Num)
-- and read by the staff data report; wanda_risk_factors: the hazard factor dictionary read by
-- CHealthCheckDataMapper.getFactoryName; relocate_type: "默认值：0" (CHealthCheckData), which
-- StaffRelocateManager unboxes.
ALTER TABLE c_statistic ADD COLUMN IF NOT EXISTS health_num INT, ADD COLUMN IF NOT EXISTS dose_num INT,
    ADD COLUMN IF NOT EXISTS training_num INT, ADD COLUMN IF NOT EXISTS risk_num INT;
ALTER TABLE wanda_risk_factors ADD COLUMN IF NOT EXISTS code VARCHAR(32), ADD COLUMN IF NOT EXISTS name TEXT;
ALTER TABLE c_staff MODIFY relocate_type INT DEFAULT 0;
ALTER TABLE c_health_check_data MODIFY relocate_type INT DEFAULT 0;
ALTER TABLE c_dose_data MODIFY relocate_type INT DEFAULT 0;
ALTER TABLE c_training_cert MODIFY relocate_type INT DEFAULT 0;
