/*
 * Plain data record for a submitter: mail, numeric id, name and optional job name.
 */
package com.netease.cbg.autoissue

data class Submitter(var mail: String, var id: Int, var name: String, var job_name: String = "")
