/*=version=1=*/
INSERT INTO lib_library_versions (library_name, owner, version, version_datetime) VALUES ('English Variations Library', '', 1, '2011-01-01 00:00:00.000');
INSERT INTO lib_library (library_name, owner, annotation, current_version, current_version_datetime, last_project, is_special_shipped, language) VALUES ('English Variations Library', '', 'English Variations Library', 1, '2011-01-01 00:00:00.000', '(Sampleware Install)', 1, 'English');
INSERT INTO lib_substitution_targets (library_name, owner, target) VALUES ('English Variations Library', '', 'color');
INSERT INTO lib_substitution_sources (library_name, owner, target, source) VALUES ('English Variations Library', '', 'color', 'colour');
INSERT INTO lib_substitution_targets (library_name, owner, target) VALUES ('English Variations Library', '', 'favorite');
INSERT INTO lib_substitution_sources (library_name, owner, target, source) VALUES ('English Variations Library', '', 'favorite', 'favourite');
INSERT INTO lib_substitution_targets (library_name, owner, target) VALUES ('English Variations Library', '', 'organization');
INSERT INTO lib_substitution_sources (library_name, owner, target, source) VALUES ('English Variations Library', '', 'organization', 'organisation');
