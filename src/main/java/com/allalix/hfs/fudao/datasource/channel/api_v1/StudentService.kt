package com.allalix.hfs.fudao.datasource.channel.api_v1

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.StudentItem
import com.allalix.network.BaseUrl
import io.reactivex.Flowable
import retrofit2.http.GET

/**
 * The students of the signed-in account. GUESS: no caller shows the host or the path.
 */
@BaseUrl("https://tutoring-backend.example/v1/students/")
interface StudentService {
    /** GUESS path. */
    @GET("mine")
    fun getStudentItems(): Flowable<HfsResult<MutableList<StudentItem>>>
}
