-- 004_sys dao.b: BCertMapper / BCertChangeLogMapper read b_cert_change_log.cid (set by initCertChangeLogCid),
-- a column db/schema.sql does not generate because BCertChangeLog has no cid field
ALTER TABLE b_cert_change_log ADD COLUMN IF NOT EXISTS cid BIGINT;
