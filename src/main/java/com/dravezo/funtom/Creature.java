/*
 * Models one randomized creature: eye blobs, a mouth body, two outline vertex arrays rebuilt from
 * path curves, and seven stats that fall with wall-clock time. The constructor runs in a fixed
 * order: randomize, build the parts, resize, reset, update. tick(delta) runs each frame; it
 * advances both tween managers, rebuilds the outlines and meshes, and every 5 s re-checks the
 * tired and cheering flags. update() turns elapsed time into stat decay and picks the eye offsets,
 * spins and mouth preset. Several actions start threads that get this instance and a delay in
 * milliseconds.
 */
package com.dravezo.funtom;

import java.util.TreeMap;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.TimeUtils;

public class Creature
{
	/**
	 * Texture origin written as the first vertex of every outline. baseY is set in resize from
	 * height.
	 */
	private float baseX, baseY;
	/**
	 * Divisors that buildOutline uses to map path coordinates into the second coordinate pair of
	 * each vertex.
	 */
	private float widthScale, heightScale;
	
	protected BlobBody[] eyes;
	protected PlayerBody mouth;
	
	/**
	 * Per-item counts read by feed; initCounts must run before feed is called.
	 */
	protected int[] counts;
	
	protected float scale, offsetX, offsetY, tilt, recoil;
	protected float size, height, slenderness, fatness, eyeSpacing, voicePitch, life, curve;
	protected int feet, price;
	private final int maxEyes = 10;
	/**
	 * Seconds of tick time since the last flag check, reset once it passes 5.
	 */
	private float elapsed = 0.0f;
	protected float[] color = new float[4], tint = new float[4];
	/**
	 * Seven stats. update lowers index 0 by one per 15 units of 36000 ms, 1 by one per 960 (faster
	 * with larger curve), 2 per 8, 3 per 12, 4 and 5 per 24, and leaves index 6 alone.
	 */
	protected float[] stats;
	
	protected float[] outlineA, outlineB;
	
	protected TreeMap attributes = new TreeMap();
	protected int level = 1, points = 0, serverId = 0;
	
	protected String name = "", label = "";
	protected boolean happy = true, hurt = false, dead = false, jumping = false, retreating = false, blocked = false,
			charging = false, finished = false, special = false;
	boolean tired = false, cheering = false, interacting = false;
	protected float timer = 0;
	/**
	 * Starts one hour (3600000 ms) in the past and is stamped again when setRetreat(false) runs.
	 */
	protected long startTime, lastRest = TimeUtils.millis() - 3600000L;
	protected boolean facingRight = true;
	/**
	 * animA holds mouth expression tweens and is killed by each face method; animB holds the
	 * repeating shake callback and is paused by busyFor and frown and killed on death.
	 */
	protected TweenManager animA = new TweenManager(), animB = new TweenManager();
	final TweenCallback shakeTween = new ShakeBlobsTween(this);
	final TweenCallback popTween = new PlayerPopTween(this);
	final TweenCallback sparkleTween = new SparkleTween(this);
	final TweenCallback failTween = new FailTween(this);
		
	protected Vector2 position, homePosition;
	
	public Creature(Vector2 p, float s)
	{			
		position = p;	
		// position is the caller's vector and is moved in place, so a copy is kept for
		// resetPosition to restore.
		homePosition = p.cpy();
		
		// randomize must run first. It creates the eyes array and the size values that resize
		// and reset read.
		randomize();
		startTime = TimeUtils.millis();
		
		stats = new float[7];
		
		stats[0] = 80.0f;
		stats[4] = 80.0f;
		stats[1] = 100.0f;
		stats[2] = 100.0f;
		stats[3] = 80.0f;
		stats[5] = 90.0f;
		stats[6] = 90.0f;
		
		
		// mouth must exist before resize, which rebuilds its mesh.
		mouth = new PlayerBody(size, GameScreen3.scaleY * s, tint);
		
		for (int n = 0; n < eyes.length; n++)
			eyes[n] = new BlobBody(GameScreen3.scaleY * s, tint, color);
		
		resize(s);
		reset();
		update();
		
		Tween.registerAccessor(BlobBody.class, new BlobBodyAccessor());
		Tween.registerAccessor(PlayerBody.class, new PlayerBodyAccessor());
		
		// The shake callback runs on animB, so face changes that kill animA leave it running.
		Tween.call(shakeTween).start(animB);
	}

	/**
	 * Kills pending mouth tweens, then eases the mouth's three type-0 values over 0.1 s. Every
	 * target is multiplied by mouth.scale so the pose looks the same at any size.
	 */
	protected void playIdle()		
	{
		special = false;
		animA.killAll();
		Tween.to(mouth, 0, 0.1f).target(20.0f * mouth.scale, 20.0f * mouth.scale, -20.0f * mouth.scale).start(animA);
	}

	protected void openMouth()		
	{
		special = false;
		animA.killAll();
		Tween.to(mouth, 0, 0.1f).target(40.0f * mouth.scale, 5.0f * mouth.scale, -15.0f * mouth.scale).start(animA);

	}

	protected void playAttack()
	{
		// startDelayed goes first because it kills animA; the sequence below is added afterwards.
		// A 0.1 s pose, seven 0.1 s plays of the yoyo, then a 0.7 s wait and 0.3 s return to the
		// preset: about 1.8 s in all.
		startDelayed(3000);		
		
		Timeline.createSequence().push(Tween.to(mouth, 0, 0.1f).target(10.0f * mouth.scale, 0.0f, -10.0f * mouth.scale))
		.push(Tween.to(mouth, 0, 0.1f).target(10.0f * mouth.scale, 0.0f, 0.0f).repeatYoyo(6, 0.0f))
		.push(Tween.to(mouth, 0, 0.3f).delay(0.7f).target(mouth.getPreset(mouth.shape)))
		.start(animA);
	}
	
	protected void tickle()
	{
		// Each tickle adds one point, even if the animation is cut short by a later call.
		points++;
		startDelayed(5000);

		Timeline.createSequence().push(Tween.to(mouth, 0, 0.3f).target(30.0f * mouth.scale,10.0f * mouth.scale, -30.0f * mouth.scale))
		.push(Tween.to(mouth, 0, 0.1f).delay(0.6f)
				.target(30.0f * mouth.scale,10.0f * mouth.scale, -20.0f * mouth.scale).repeatYoyo(9, 0.0f))
				.push(Tween.to(mouth, 0, 0.5f).delay(1.0f).target(mouth.getPreset(mouth.shape)))
				.start(animA);		
	}
	
	protected void playHit(int type)
	{
		// type is both the delay in ms and the source of the repeat count: type 1000 gives
		// 1000/200 = 5 yoyo repeats.
		startDelayed(type);
		
		Timeline.createSequence().push(Tween.to(mouth, 0, 0.13f).target(15.0f * mouth.scale, 5.0f * mouth.scale, -10.0f * mouth.scale))
		.push(Tween.to(mouth, 0, 0.2f).target(10.0f * mouth.scale, 0.0f, 0.0f).repeatYoyo(type/200, 0.0f))
		.push(Tween.to(mouth, 0, 0.4f).delay(0.2f).target(mouth.getPreset(mouth.shape)))
		.start(animA);
	}
	
	/**
	 * Turning this on replaces any mouth tween with the fail callback; turning it off returns the
	 * mouth to its preset through resetFace.
	 */
	protected void setWhistling(boolean v)
	{
		special = v;
		if (special)
		{
			animA.killAll();
			Tween.call(failTween).start(animA);
		}
		else
			resetFace();
	}
	
	/**
	 * Returns the mouth to its preset over 0.2 s. While special is set, the fail callback is
	 * queued again after the reset tween. Clearing cheering and tired lets the next 5 s check in
	 * tick fire their callbacks again.
	 */
	protected void resetFace()
	{
		animA.killAll();
		Tween.to(mouth, 0, 0.2F).target(mouth.getPreset(mouth.shape)).start(animA);
		
		if (special)
			Tween.call(failTween).start(animA);
		
		if (cheering)
			cheering = false;
		
		if (tired)
			tired = false;
	}

	/**
	 * Clears special, drops all mouth tweens and hands this creature and the delay to a new
	 * ResetFlagsTask thread.
	 */
	protected void startDelayed(int delay)
	{
		special = false;
		animA.killAll();
		new Thread(new ResetFlagsTask(this, delay)).start();			
	}	
	
	/**
	 * The ResetFlagsTask delay is 1000 ms longer than the DelayedResumeTask one, e.g. type 2000
	 * gives 3000 and 2000.
	 */
	protected void busyFor(int type)
	{
		animB.pause();
		startDelayed(type + 1000);
		setBlocked(true);
		new Thread(new DelayedResumeTask(this, type)).start();			
	}
	
	protected void frown(int type)
	{
		animB.pause();
		setBlocked(true);
		new Thread(new DelayedRestartTask(this, type)).start();			
	}
	
	/**
	 * s is a factor on the screen's scaleY. Each eye is rebuilt before layoutEyes, which positions
	 * them from their widths.
	 */
	protected void resize(float s)
	{		
		scale = GameScreen3.scaleY*s;

		for (BlobBody part : eyes)
		{
			part.unitScale = scale;
			part.setSpring(1.0f);
			part.buildVertices();
		}
		
		layoutEyes();
		
		mouth.size = scale;
		mouth.buildMesh();
				
		widthScale = 110.0f * scale;
		heightScale = 32.0f * scale;
		
		baseX = 0.5f;
		// baseY depends on height, so height must be set before this runs.
		baseY = -1.5f * height;
	}
	
	/**
	 * Input is divided by 10 and by the screen scale; the result moves the arm A apex and the
	 * values of getCenterX and getCenterY.
	 */
	protected void drag(float x, float y)
	{
		offsetX = (x/10)/GameScreen3.scaleX;
		offsetY = (y/10)/GameScreen3.scaleY;
	}
	
	protected void setColor(float[] v)
	{
		// The given array is kept, not copied, so later changes to v change color too.
		color = v;
		
		// tint is overwritten in place at 40% of each color channel.
		for (int n = 0; n < 3; n++)
			tint[n] = color[n] * 0.4f;
		
		tint[3] = 1.0f;
	}
	
	private void randomize()
	{	
		size = 0.8f;
		height = MathUtils.random(1.0f, 1.4f) * size;
		
		for (int n = 0; n < 3; n++)
		{
			color[n] = MathUtils.random(0.1f, 1.0f);
			tint[n] = color[n] * 0.4f;
		}
		
		color[3] = 1.0f;
		tint[3] = color[3];
		
		slenderness = MathUtils.random(0.8f, 1.2f) * size;
		fatness = (float)MathUtils.random(-10,10);
		// random(1,5)*2+1 gives an odd count from 3 to 11.
		feet = (short) ((MathUtils.random(1, 5) * 2) + 1);
		// Between 1 and 3 eyes, matching the cases in layoutEyes.
		eyes = new BlobBody[MathUtils.random(1,3)];
		eyeSpacing = MathUtils.random(-5.0f, 4.0f) * size;
		voicePitch = MathUtils.random(1.4f, 2.0f);
		price = MathUtils.random(90000,99999);
		// life falls between 7200 and 10320.
		life = 7200 + MathUtils.random(0,3120);
	}
	
	/**
	 * itemCount must be at least 1, since counts[0] is always written. Item 0 starts at 5, the
	 * others at random 0..10.
	 */
	protected void initCounts(int itemCount)
	{
		counts = new int[itemCount];
		
		counts[0] = 5;
		
		for (int n = 1; n < itemCount; n++)
			counts[n] = MathUtils.random(0, 10);
	}
	
	/**
	 * Returns an animation code from 0 to 2. An index past the end of counts gives a random code,
	 * and a negative index throws. Example: count 5, stats[4] 70 and itemStats[item][2] 8 give 1;
	 * the same count with stats[4] 90 and stats[0] 97 gives 2.
	 */
	protected int feed(int item)
	{
		int anim = 0;

		if (item > counts.length-1)
			anim = MathUtils.random(0,2);
		else if (counts[item] < 2)
		{
			if (!(stats[0] > 20))
				anim = 1;
		}
		else if (counts[item] > 7)
		{
			if (stats[0] < 99)
				anim = 1;
			else
				anim = MathUtils.random(1,2);
		}
		else
		{
			if (stats[4] < 80 && GameData.itemStats[item][2] > 5)
				anim = 1;
			else if (stats[0] > 95)
				anim = 2;
			else
				anim = MathUtils.random(0,2);
		}

		return anim;
	}
	
	protected void addEye()
	{
		// Eye count stays within 1..3, the counts layoutEyes handles. Removing drops the
		// last eye.
		if (eyes.length < 3)
		{	
			BlobBody[] tempArray = new BlobBody[eyes.length + 1];
			
			for (int n = 0; n < eyes.length; n++)
				tempArray[n] = eyes[n];
			
			// The new eye takes the current scale, tint and color; its vertices are rebuilt on the
			// next tick.
			tempArray[eyes.length] = new BlobBody(scale, tint, color);
			eyes = tempArray;	
			
			layoutEyes();
		}
	}
	
	protected void removeEye()
	{
		if (eyes.length > 1)
		{	
			BlobBody[] tempArray = new BlobBody[eyes.length - 1];
			
			for (int n = 0; n < tempArray.length; n++)
				tempArray[n] = eyes[n];
			
			eyes = tempArray;		
			
			layoutEyes();
		}
	}
	
	/**
	 * Each eye gets its own clone of eye 0's tint, so a later edit to one eye's tint leaves the
	 * others alone.
	 */
	protected void copyFirstColor()
	{
		for (BlobBody part : eyes)
			part.tint = eyes[0].tint.clone();
	}

	/**
	 * The RGB channels are drawn from 0.2..1 and the alpha from 0.6..1.
	 */
	protected void randomizeColors()
	{
		float saturation = 0.6f;
		float brightness = 0.2f;
		for (BlobBody part : eyes)
		{
			for (int n = 0; n < 3; n++)
				part.tint[n] = MathUtils.random(brightness, 1.0f);
			
			part.tint[3] = MathUtils.random(saturation, 1.0f);			
		}
	}
	
	private void layoutEyes()
	{
		switch (eyes.length)
		{
		case 1:
			eyes[0].setPosition(0);
			break;
		case 2:
			// Centers sit (w0 + w1)/2 + eyeSpacing apart. A negative eyeSpacing overlaps them, e.g. widths
			// 40 and 40 with eyeSpacing -5 give 35.
			eyes[0].setPosition(-(eyes[0].width + eyeSpacing)/2);
			eyes[1].setPosition((eyes[1].width + eyeSpacing)/2);
			break;
		case 3:
			// The middle eye stays at 0; the outer ones sit half the width sum plus eyeSpacing
			// away, so widths 40, 40, 40 with spacing 4 put them at -44 and 44.
			eyes[1].setPosition(0);
			eyes[0].setPosition(-(eyes[0].width + eyes[1].width)/2 - eyeSpacing);
			eyes[2].setPosition((eyes[2].width + eyes[1].width)/2 + eyeSpacing);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Each level adds 0.02 to size until it reaches 1.2, about 20 steps from 0.8. Past that only
	 * level and points change.
	 */
	protected void grow()
	{
		level++;
		points = 0;

		if (size < 1.2f)
		{		
			// Dividing by the old size and multiplying by the new one keeps proportions.
			// Going from 0.8 to 0.82 scales each value by 1.025.
			height /= size;
			slenderness /= size;
			eyeSpacing /= size;
			
			size += 0.02f;
			
			height *= size;
			slenderness *= size;
			eyeSpacing *= size;
			
			// Dividing by GameScreen3.scaleY recovers the last s passed to resize, so the current display
			// scale is kept.
			resize(scale/GameScreen3.scaleY);
		}		
	}

	/**
	 * Uses the same divide-then-multiply rescale as grow, back to size 0.8 and level 1.
	 */
	protected void resetSize()
	{	
		level = 1;
		points = 0;
		
		height /= size;
		slenderness /= size;
		eyeSpacing /= size;
		
		size = 0.8f;
		
		height *= size;
		slenderness *= size;
		eyeSpacing *= size;
		
		resize(scale/GameScreen3.scaleY);
	}
	
	protected void clearOffset()
	{
		offsetX = offsetY = 0;
	}
	
	protected void resetPosition()
	{
		position.set(homePosition);		
		recoil = 0;
	}
	
	protected void updateEyes()
	{
		for (BlobBody part : eyes)
		{
			part.resetPosition();
			part.centerAnchor();
		}
	}
	
	/**
	 * Clears the drag offset, restores the home position, re-anchors the eyes and sets curve back
	 * to fatness before both outlines are rebuilt.
	 */
	protected void reset()
	{
		clearOffset();		
		resetPosition();
		updateEyes();
		
		tilt = 0;
		curve = fatness;
		
		updateArmA();
		updateArmB();
	}
	
	/**
	 * true sets a blocked face: eye offset (1,0), the outer eyes spun to ±30 when there are at
	 * least two, and mouth preset 1. false rebuilds the face through update, which also applies
	 * any pending stat decay.
	 */
	protected void setBlocked(boolean v)
	{
		blocked = v;

		if (v)
		{
			for (BlobBody part : eyes)
				part.setOffset(1, 0);
			
			if (eyes.length > 1)
			{
				eyes[0].setSpin(-30.0f);
				eyes[eyes.length-1].setSpin(30.0f);
			}
			
			mouth.setPreset(1);
		}
		else
			update();
	}
	
	public void tick(float delta)
	{
		// Tweens advance first, so the outlines and meshes below are built from this frame's
		// values.
		animA.update(delta);
		animB.update(delta);		
		updateArmA();
		updateArmB();		
		
		for (BlobBody part : eyes)
			if (part != null) // a visitor's parts are still being filled by LoadCharacterTask
				part.buildVertices();
		
		mouth.buildMesh();
		
		elapsed += delta;
		
		// Flags are checked once per 5 s of tick time. The pop and sparkle callbacks are queued
		// only on the change into tired or cheering. A stat exactly at its limit, e.g. stats[3] at
		// 40, neither sets nor clears tired.
		if (elapsed > 5.0f)
		{
			elapsed = 0.0f;
			
			if (!tired)
				if (stats[3] < 40 || stats[2] < 25)
					if (!dead)
				{
					tired = true;
					Tween.call(popTween).start(animA);
				}
			
			if (tired)
				if ((stats[3] > 40 && stats[2] > 25) || dead)
					tired = false;
			
			if (!cheering)
				if (happy && !blocked && !dead)
				{
					cheering = true;
					Tween.call(sparkleTween).start(animA);
				}
			
			if (cheering)
				if (!happy || blocked || dead)
					cheering = false;
		}
	}
	
	/**
	 * Death moves the creature off its home point, halves its size, collapses each eye to zero
	 * half-size and stops the shake. Revival restores full size, recomputes the face and restarts
	 * the shake.
	 */
	protected void setDead(boolean v)
	{
		special = false;
		dead = v;
		
		resetPosition();
		
		if (dead)
		{
			position.x += 40.0f*GameScreen3.scaleX;
			position.y += 20.0f*GameScreen3.scaleY;
			resize(0.5f);
			recoil = 20.0f;
			
			for (BlobBody blob : eyes)
			{
				blob.halfWidth = 0;
				blob.halfHeight = 0;
			}
			
			mouth.setPreset(1);
			animB.killAll();
		}
		else
		{
			resize(1.0f);
			update();	
			Tween.call(shakeTween).start(animB);
		}
	}
	
	/**
	 * Adds a point on both start and end of a jump. The parts are pulled toward the fixed point
	 * while at the home position, and the jump offset is added only after that.
	 */
	protected void setJump(boolean v)
	{
		jumping = v;
		
		resetPosition();
		
		points++;
		
		moveTo(130.0f*GameScreen3.scaleX, 250.0f*GameScreen3.scaleY);
		
		if (v)
		{
			position.x += 110*GameScreen3.scaleX;
			position.y -= 40*GameScreen3.scaleY;
			resize(0.5f);
		}
		else
		{
			resize(1.0f);
			update();	
		}
	}
	
	protected void setSlide(boolean v)
	{
		resetPosition();		
		moveTo(130.0f*GameScreen3.scaleX, 250.0f*GameScreen3.scaleY);
		
		if (v)
		{
			position.x += 130*GameScreen3.scaleX;
			position.y -= 10*GameScreen3.scaleY;
			resize(0.5f);
		}
		else
			resize(1.0f);
	}
	
	/**
	 * Ending a retreat costs 40 from stats[5]; the update that follows clamps it at 0 while alive
	 * and restamps lastRest.
	 */
	protected void setRetreat(boolean v)
	{
		resetPosition();
		
		points++;
		retreating = v;
		
		if (v)
		{
			position.x += 100*GameScreen3.scaleX;
			resize(0.5f);
		}
		else
		{
			resize(1.0f);
			stats[5] -= 40;
			update();	
			lastRest = TimeUtils.millis();
		}
	}
	
	protected void moveTo(float x, float y)
	{		
		for (BlobBody part : eyes)
		{
			part.applyDrag(x, y, position);
			part.updateAnchor(x, y, position);
		}
		
		mouth.applyForce(x, y, position);
		
		// Faces right when the target is left of the screen's horizontal center.
		if (x < Gdx.graphics.getWidth()/2)
			facingRight = true;
		else
			facingRight = false;	
	}
	
	protected float getHitWidth()
	{
		// With slenderness 1 and eyeSpacing 0 this gives 130. Unlike getCenterX, scale is not
		// applied.
		return (slenderness * 65 + eyeSpacing) * 2;
	}
	
	protected float getHitHeight()
	{
		return height * 135;
	}

	protected float getCenterX()
	{
		return position.x + offsetX * slenderness * scale;
	}

	protected float getCenterY()
	{
		// Uses the same point as the apex of the arm A parabolas.
		return position.y + (offsetY + 40) * height * scale;
	}
	
	/**
	 * Two 10-point parabolas from -60 and +60 times slenderness*scale meet at the offset apex and
	 * are joined into outlineA.
	 */
	protected void updateArmA()
	{		
		float[] path = PathCurves.joinPaths(
				PathCurves.mirroredParabolaPoints(offsetX * slenderness * scale, (offsetY + 40) * height * scale,  -60 * slenderness * scale, 0.0f, 10, false),
				PathCurves.mirroredParabolaPoints(offsetX * slenderness * scale, (offsetY + 40) * height * scale,  60 * slenderness * scale, 0.0f, 10, true),
				1);
		
		outlineA =  buildOutline(path, 0, 0);
	}
	
	protected void updateArmB()
	{		
		// The right side is two 8-point arcs down to heights -30 and -70 times height*scale; their
		// bulge shrinks as |eyeSpacing| grows, and the second arc flips when eyeSpacing is
		// negative.
		float[] path0 = PathCurves.arcPoints(60 * slenderness * scale, 0, (slenderness * 65 + eyeSpacing) * scale, height * -30 * scale, 8, (70 - Math.abs(eyeSpacing)) * scale, false),
				path1 = PathCurves.arcPoints((slenderness * 65 + eyeSpacing) * scale, height *  -30 * scale, (slenderness * 65 + eyeSpacing) * scale, height *  -70 * scale, 8, (70 - Math.abs(eyeSpacing)) * scale, eyeSpacing < 0);	
		
		float[] basePath = PathCurves.joinPaths(path0, path1, 1);		
		
		// A 40-point line across the bottom at height -90 gets a wave offset from 10*scale, tilt
		// and feet.
		float[] tiltPath = PathCurves.waveOffsetPath(
				PathCurves.linePoints(60 * slenderness * scale, height * -90 * scale, -60 * slenderness * scale, height * -90 * scale, 40),
				10 * scale, tilt, feet);
		
		// The left side is the mirrored right side, so the outline is symmetric about x = 0.
		float[] path = PathCurves.joinThreePaths(basePath, tiltPath, PathCurves.mirrorPath(basePath), 0);
		outlineB = buildOutline(path, 0, 0);
	}
	
	/**
	 * Builds a fan: 4 floats per vertex (x, y, then a mapped pair), led by a center vertex at
	 * (0,0) with (baseX, baseY). Points from fromIndex up to the count minus toIndex are kept, so
	 * 20 points with 0,0 give 21 vertices and 84 floats. With widthScale 110*scale, a point at x =
	 * 55*scale maps to baseX + 0.5.
	 */
	protected float[] buildOutline(float[] path, int fromIndex, int toIndex)
	{
		int n, l;
		l = path.length/2 - toIndex;
		float[] data = new float[(l - fromIndex + 1) * 4];
		
		data[0] = 0f;
		data[1] = 0f;
		data[2] = baseX;
		data[3] = baseY;
		
		for (n = fromIndex + 0; n < l; n++)
		{
			data[(n-fromIndex) * 4 + 4] = path[n * 2];
			data[(n-fromIndex) * 4 + 5] = path[n * 2 + 1];
			data[(n-fromIndex) * 4 + 6] = baseX + path[n * 2] / (widthScale);
			data[(n-fromIndex) * 4 + 7] = baseY - path[n * 2 + 1] / (heightScale);
		}
		
		return data;
	}
	
	/**
	 * Returns the ms until the stat falls to 10 at update's rates: stats[0] at 80 gives
	 * (80-10)*15*36000 = 37800000. The cast truncates before subtracting. Any other type, or type
	 * 3 while dead, returns Long.MAX_VALUE.
	 */
	protected long timeLeft(int type)
	{
		long duration = Long.MAX_VALUE;
		
		switch (type)
		{
		case 0:
			duration = ((long)stats[type]-10) * 15 * 36000;
			break;
		case 1:
			duration = (long) ((stats[type] - 10) * 960 * 36000 / (Math.abs(curve) + 1));
			break;
		case 2:
			duration = ((long)stats[type]-10) * 8 * 36000;
			break;
		case 3:
			if (!dead)
				duration = ((long)stats[type]-10) * 12 * 36000;
			break;
		case 4:
			duration = ((long)stats[type]-10) *24 * 36000;
			break;
		default:
			break;
		}

		return duration;
	}

	/**
	 * Does nothing once finished is set. Decay is paid in whole 36000 ms units, so stats[0] loses
	 * 1 per 15 units. While alive, later checks override earlier presets and offsets, and all
	 * stats are clamped to 0..100 at the end.
	 */
	protected void update()
	{	
		float delta;
		
		if (!finished)
		{
			// Long division counts only whole 36000 ms units, so 50000 ms gives 1; the other
			// 14000 ms stay in startTime for the next call.
			delta = (TimeUtils.millis() - startTime)/36000;
			startTime += (long) delta * 36000;

			stats[0] -= delta / 15.0f;
			stats[4] -= delta / 24.0f;

			if (stats[0] < 20)
				fatness -= (delta / 300);
			else if (stats[0] > 100)
				fatness += ((stats[0] - 100) / 10);

			// fatness stays within -10..20.
			if (fatness < -10.0f)
				fatness = -10;
			else if (fatness > 20.0f)
				fatness = 20;

			stats[1] -= (Math.abs(curve) + 1) * delta / 960.0f;
			stats[5] -= delta / 24.0f;

			if (!dead)
			{
				stats[2] -= delta / 8.0f;
				stats[3] -= delta / 12.0f;
				
				for (BlobBody part : eyes)
				{
					part.setOffset(1, 1);			
					part.setSpin(0);
				}
				
				mouth.setPreset(2);			

				if (stats[3] < 70.0f)
				{
					for (BlobBody part : eyes)
						part.setOffset((stats[3] + 20.0f) / 100.0f, stats[3] / 100.0f);

					if (stats[3] < 40.0f)
						mouth.setPreset(1);					
				}

				// Happy needs all five thresholds at once; any miss sets mouth preset 1, and
				// stats[0] or stats[4] under 10 raises it to the hurt preset 4.
				if (stats[0] > 70.0f && stats[1] > 70.0f && stats[2] > 50.0f && stats[3] > 40.0f && stats[5] > 50)
				{
					for (BlobBody part : eyes)
						part.setOffset(1, 1);
					
					mouth.setPreset(2);
					happy = true;
					hurt = false;
				}
				else
				{
					happy = false;
					mouth.setPreset(1);
					
					if (stats[0] < 10 || stats[4] < 10)
					{
						mouth.setPreset(4);
						hurt = true;
					}	
					else
					{
						hurt = false;
						
						for (BlobBody part : eyes)
							part.setOffset(1, 0);
					}
				}

				if (charging)
				{
					// Charging finishes after 2400 units of 36000 ms, i.e. 24 hours.
					timer += (delta/100);
					if (timer > 24)
					{
						finish();
					}				
				}

				// This block runs last among the face choices, so a low stats[1] overrides the
				// happy face. It needs at least one eye, which addEye and removeEye keep.
				if (stats[1] < 60.0f)
				{
					for (BlobBody part : eyes)
						part.setOffset(0.3f + stats[1] / 100.0f, 0.3f + stats[1] / 100.0f);

					// stats[1] = 30 gives spins of 15 and -15. With one eye, both calls hit
					// the same eye and the second wins.
					eyes[0].setSpin(30.0f * (1.0f - stats[1] / 60.0f));
					eyes[eyes.length - 1].setSpin(-30.0f * (1.0f - stats[1] / 60.0f));
					
					mouth.setPreset(1);

					if (stats[1] < 30)
					{
						mouth.setPreset(4);
					}				
				}

				for (int n = 0; n < stats.length; n++)
				{
					if (stats[n] < 0)
						stats[n] = 0;
					else if (stats[n] > 100)
						stats[n] = 100;
				}
			}
			else
			{
				// setDead(false) calls update again. startTime was just moved on by the whole units,
				// so that inner pass sees a delta of 0.
				stats[3] += (delta/6);
				if (stats[3] > 100)
					setDead(false);
			}
		}
	}

	/**
	 * Setting finished stops all later decay in update. The face is reset before the stats are
	 * zeroed.
	 */
	protected void finish()
	{
		finished = true;
		timer = 0;			
		animA.killAll();
		animB.killAll();
		reset();
		mouth.setPreset(1);
		mouth.buildMesh();
		
		for (int n = 0; n < stats.length; n++)
			stats[n] = 0;		
	}
}
