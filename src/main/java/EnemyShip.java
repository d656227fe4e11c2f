/**
 * Drives a scripted enemy craft whose variant, fixed at construction, picks one of several
 * per-tick flight scripts. Each call to updateFrame, unless freezeTimer[0] is nonzero, advances a
 * small state machine held in phase and phaseTicks. That state machine sets sprite and then calls
 * move, which uses sprite as an index into dirX and dirY to step a fixed-point position by 5
 * thousandths per unit of direction. Some variants also add the game's scrollSpeed to posY after
 * moving. The constructor must set stepLimit before the variant thresholds that use it, and every
 * fourth unfrozen update advances the animation frame, wrapping past getLastFrame(stepLimit).
 */
final class EnemyShip extends GameObject {

    /**
     * Swings the heading back and forth for variants 0 and 1. After the start condition, sprite
     * steps 7, 6, 5 one tick each and holds 4 for holdTicks ticks. It then sweeps 5 through 11,
     * holds 12 for holdTicks, and steps 11, 10, 9, 8 before returning to phase 1. One full swing
     * takes 14 + 2 * holdTicks ticks, so a holdTicks of 16 gives 46.
     */
    private void flyPatternA()
    {
        // Phase 0 keeps sprite 8 and only advances once posY passes getTopY() plus
        // getTriggerOffset(stepLimit); movement and scrolling below still run while it waits.
        if(phase == 0)
        {
            sprite = 8;
            if(posY > getTopY() + getTriggerOffset(stepLimit))
                phase = 1;
        } else
        if(phase == 1)
        {
            sprite = 7;
            // phaseTicks counts ticks spent in the current phase and is reset to 0 on every
            // transition, so each phase starts its own count.
            phaseTicks++;
            if(phaseTicks == 1)
            {
                phaseTicks = 0;
                phase = 2;
            }
        } else
        if(phase == 2)
        {
            sprite = 6;
            phaseTicks++;
            if(phaseTicks == 1)
            {
                phaseTicks = 0;
                phase = 3;
            }
        } else
        if(phase == 3)
        {
            sprite = 5;
            phaseTicks++;
            if(phaseTicks == 1)
            {
                phaseTicks = 0;
                phase = 4;
            }
        } else
        if(phase == 4)
        {
            sprite = 4;
            phaseTicks++;
            // Leaving the hold needs phaseTicks to equal holdTicks exactly; since phaseTicks is
            // already 1 on the first check, a holdTicks of 0 or less keeps the ship in this phase.
            if(phaseTicks == holdTicks)
            {
                phaseTicks = 0;
                phase = 5;
            }
        } else
        if(phase == 5)
        {
            sprite = 5;
            phaseTicks++;
            if(phaseTicks == 1)
            {
                phaseTicks = 0;
                phase = 6;
            }
        } else
        if(phase == 6)
        {
            sprite = 6;
            phaseTicks++;
            if(phaseTicks == 1)
            {
                phaseTicks = 0;
                phase = 7;
            }
        } else
        if(phase == 7)
        {
            sprite = 7;
            phaseTicks++;
            if(phaseTicks == 1)
            {
                phaseTicks = 0;
                phase = 8;
            }
        } else
        if(phase == 8)
        {
            sprite = 8;
            phaseTicks++;
            if(phaseTicks == 1)
            {
                phaseTicks = 0;
                phase = 9;
            }
        } else
        if(phase == 9)
        {
            sprite = 9;
            phaseTicks++;
            if(phaseTicks == 1)
            {
                phaseTicks = 0;
                phase = 10;
            }
        } else
        if(phase == 10)
        {
            sprite = 10;
            phaseTicks++;
            if(phaseTicks == 1)
            {
                phaseTicks = 0;
                phase = 11;
            }
        } else
        if(phase == 11)
        {
            sprite = 11;
            phaseTicks++;
            if(phaseTicks == 1)
            {
                phaseTicks = 0;
                phase = 12;
            }
        } else
        if(phase == 12)
        {
            sprite = 12;
            phaseTicks++;
            if(phaseTicks == holdTicks)
            {
                phaseTicks = 0;
                phase = 13;
            }
        } else
        if(phase == 13)
        {
            sprite = 11;
            phaseTicks++;
            if(phaseTicks == 1)
            {
                phaseTicks = 0;
                phase = 14;
            }
        } else
        if(phase == 14)
        {
            sprite = 10;
            phaseTicks++;
            if(phaseTicks == 1)
            {
                phaseTicks = 0;
                phase = 15;
            }
        } else
        if(phase == 15)
        {
            sprite = 9;
            phaseTicks++;
            if(phaseTicks == 1)
            {
                phaseTicks = 0;
                phase = 16;
            }
        } else
        if(phase == 16)
        {
            // Phase 16 loops back to phase 1, not 0, so the start condition is tested only once.
            phaseTicks++;
            sprite = 8;
            if(phaseTicks == 1)
            {
                phaseTicks = 0;
                phase = 1;
            }
        }
        // Movement runs after the phase update, so the sprite chosen this tick sets this tick's
        // direction.
        move();
        // Scroll is added to the whole-unit posY after move; the next move compares this against
        // fixedY and resynchronises when the gap exceeds one unit.
        posY += spaceWar.game.scrollSpeed;
    }

    /**
     * Mirror of flyPatternA, used by variants 3 and 4. The sweep starts toward higher sprite
     * numbers, holding 12 first and then 4, with the same 14 + 2 * holdTicks tick cycle.
     */
    private void flyPatternB()
    {
        if(phase == 0)
        {
            sprite = 8;
            if(posY > getTopY() + getTriggerOffset(stepLimit))
                phase = 1;
        } else
        if(phase == 1)
        {
            sprite = 9;
            phaseTicks++;
            if(phaseTicks == 1)
            {
                phaseTicks = 0;
                phase = 2;
            }
        } else
        if(phase == 2)
        {
            sprite = 10;
            phaseTicks++;
            if(phaseTicks == 1)
            {
                phaseTicks = 0;
                phase = 3;
            }
        } else
        if(phase == 3)
        {
            sprite = 11;
            phaseTicks++;
            if(phaseTicks == 1)
            {
                phaseTicks = 0;
                phase = 4;
            }
        } else
        if(phase == 4)
        {
            sprite = 12;
            phaseTicks++;
            if(phaseTicks == holdTicks)
            {
                phaseTicks = 0;
                phase = 5;
            }
        } else
        if(phase == 5)
        {
            sprite = 11;
            phaseTicks++;
            if(phaseTicks == 1)
            {
                phaseTicks = 0;
                phase = 6;
            }
        } else
        if(phase == 6)
        {
            sprite = 10;
            phaseTicks++;
            if(phaseTicks == 1)
            {
                phaseTicks = 0;
                phase = 7;
            }
        } else
        if(phase == 7)
        {
            sprite = 9;
            phaseTicks++;
            if(phaseTicks == 1)
            {
                phaseTicks = 0;
                phase = 8;
            }
        } else
        if(phase == 8)
        {
            sprite = 8;
            phaseTicks++;
            if(phaseTicks == 1)
            {
                phaseTicks = 0;
                phase = 9;
            }
        } else
        if(phase == 9)
        {
            sprite = 7;
            phaseTicks++;
            if(phaseTicks == 1)
            {
                phaseTicks = 0;
                phase = 10;
            }
        } else
        if(phase == 10)
        {
            sprite = 6;
            phaseTicks++;
            if(phaseTicks == 1)
            {
                phaseTicks = 0;
                phase = 11;
            }
        } else
        if(phase == 11)
        {
            sprite = 5;
            phaseTicks++;
            if(phaseTicks == 1)
            {
                phaseTicks = 0;
                phase = 12;
            }
        } else
        if(phase == 12)
        {
            sprite = 4;
            phaseTicks++;
            if(phaseTicks == holdTicks)
            {
                phaseTicks = 0;
                phase = 13;
            }
        } else
        if(phase == 13)
        {
            sprite = 5;
            phaseTicks++;
            if(phaseTicks == 1)
            {
                phaseTicks = 0;
                phase = 14;
            }
        } else
        if(phase == 14)
        {
            sprite = 6;
            phaseTicks++;
            if(phaseTicks == 1)
            {
                phaseTicks = 0;
                phase = 15;
            }
        } else
        if(phase == 15)
        {
            sprite = 7;
            phaseTicks++;
            if(phaseTicks == 1)
            {
                phaseTicks = 0;
                phase = 16;
            }
        } else
        if(phase == 16)
        {
            // Same loop back to phase 1 as in flyPatternA.
            phaseTicks++;
            sprite = 8;
            if(phaseTicks == 1)
            {
                phaseTicks = 0;
                phase = 1;
            }
        }
        move();
        posY += spaceWar.game.scrollSpeed;
    }

    /**
     * only variant is used; it selects which flight pattern updateFrame runs
     */
    public EnemyShip(int x, int y, int variant, SpaceWar spaceWar)
    {
        // stepLimit must be set first because case 2/5 below, the phase 0 trigger offset and the
        // frame wrap all read it.
        stepLimit = 1;
        spriteCount = 1;
        health = 1;
        this.variant = variant;
        frame = 0;
        this.spaceWar = spaceWar;
        // Variant decides what holdTicks means: a hold length in ticks for 0, 1, 3 and 4, but a y
        // threshold compared with posY for 2 and 5; other variants leave it untouched.
        switch(variant)
        {
        default:
            break;

        case 0: // '\0'
        case 3: // '\003'
            // Integer division, so a screen height of 320 gives 320 / 20 = 16 hold ticks; heights
            // below 20 give 0.
            holdTicks = (getScreenHeight() / (4 * 5));
            break;

        case 1: // '\001'
        case 4: // '\004'
            // Twice the hold of variants 0 and 3: a height of 320 gives 32 ticks.
            holdTicks = (getScreenHeight() / (2 * 5));
            break;

        case 2: // '\002'
        case 5: // '\005'
            // With stepLimit 1 this is getTopY() plus a quarter of getFieldHeight(); updateFrame
            // starts variants 2 and 5 turning once posY exceeds it.
            holdTicks = getTopY() + (stepLimit * getFieldHeight()) / 4;
            break;

        case 8: // '\b'
        case 9: // '\t'
            // Variants 8 and 9 wait in phase 0 until posY drops below this line.
            activateY = getTopY();
            break;
        }
        // One-element arrays; freezeTimer[0] starts at 0 by Java array initialisation, so
        // updateFrame runs, and lastTarget[0] is marked -1.
        lastTarget = new int[1];
        freezeTimer = new int[1];
        lastTarget[0] = -1;
    }

    public final void idle()
    {
    }

    /**
     * Moves one step along the heading selected by sprite, which indexes dirX and dirY. dirY is
     * negated, so a positive entry lowers posY. Each unit of direction adds 5 to the fixed-point
     * value, so with a direction entry of 1, posX advances one whole unit every 200 calls.
     */
    public final void move()
    {
        // positions are tracked in fixed point, scaled by 1000
        int stepX = dirX[sprite] * 5;
        int stepY = -dirY[sprite] * 5;
        // gapX and gapY measure how far the fixed-point position has drifted from posX and posY,
        // which other code, such as the scroll step, changes directly.
        int gapX = Math.abs(fixedX - posX * 1000);
        int gapY = Math.abs(fixedY - posY * 1000);
        // A gap of more than one whole unit means posX or posY was moved outside this method, so
        // the fixed-point values restart from the integers and the fractional part is dropped. For
        // example, posY 10 with fixedY 9500 gives a gap of 500 and is kept, while posY 12 gives
        // 2500 and resets.
        if(gapX > 1000 || gapY > 1000)
        {
            fixedX = posX * 1000;
            fixedY = posY * 1000;
        }
        fixedX += stepX;
        fixedY += stepY;
        // Integer division truncates toward zero, so negative fixed values round toward zero
        // rather than down.
        posX = fixedX / 1000;
        posY = fixedY / 1000;
    }

    /**
     * Advances one game tick for this ship by running the variant's script and the animation
     * counter; a variant with no matching case only animates and does not move.
     */
    public final void updateFrame()
    {        
        // A nonzero freeze skips the whole tick, including tickCount, so animation also pauses.
        if(freezeTimer[0] != 0)
            return;
        tickCount++;
        switch(variant)
        {
        case 0: // '\0'
            // Variants 0 and 1 share flyPatternA and differ only in the holdTicks set by the
            // constructor.
            flyPatternA();
            break;

        case 1: // '\001'
            flyPatternA();
            break;

        case 2: // '\002'
            // Variant 2 turns once. After posY passes the threshold stored in holdTicks, sprite
            // steps 7, 6, 5 every 2 ticks and holds 4 for screen height / 40 ticks. It then steps
            // 3, 2, 1 and stays at 0, because phase 8 never advances.
            if(phase == 0)
            {
                sprite = 8;
                if(posY > holdTicks)
                    phase = 1;
            } else
            if(phase == 1)
            {
                sprite = 7;
                phaseTicks++;
                if(phaseTicks == 2)
                {
                    phaseTicks = 0;
                    phase = 2;
                }
            } else
            if(phase == 2)
            {
                sprite = 6;
                phaseTicks++;
                if(phaseTicks == 2)
                {
                    phaseTicks = 0;
                    phase = 3;
                }
            } else
            if(phase == 3)
            {
                sprite = 5;
                phaseTicks++;
                if(phaseTicks == 2)
                {
                    phaseTicks = 0;
                    phase = 4;
                }
            } else
            if(phase == 4)
            {
                sprite = 4;
                phaseTicks++;
                // Recomputed each tick by integer division: a height of 320 gives 8 ticks, and
                // heights below 40 give 0, which the count never equals.
                if(phaseTicks == getScreenHeight() / (4 * 2 * 5))
                {
                    phaseTicks = 0;
                    phase = 5;
                }
            } else
            if(phase == 5)
            {
                sprite = 3;
                phaseTicks++;
                if(phaseTicks == 2)
                {
                    phaseTicks = 0;
                    phase = 6;
                }
            } else
            if(phase == 6)
            {
                sprite = 2;
                phaseTicks++;
                if(phaseTicks == 2)
                {
                    phaseTicks = 0;
                    phase = 7;
                }
            } else
            if(phase == 7)
            {
                sprite = 1;
                phaseTicks++;
                if(phaseTicks == 2)
                {
                    phaseTicks = 0;
                    phase = 8;
                }
            } else
            if(phase == 8)
                sprite = 0;
            // No scroll is added here, unlike the flyPattern variants, so only the heading moves
            // the ship.
            move();
            break;

        case 3: // '\003'
            // Variants 3 and 4 share flyPatternB and again differ only in holdTicks.
            flyPatternB();
            break;

        case 4: // '\004'
            flyPatternB();
            break;

        case 5: // '\005'
            // Variant 5 mirrors variant 2, turning through 9 to 15 with the hold at 12. It also
            // settles on sprite 0, which follows 15 in its sequence.
            if(phase == 0)
            {
                sprite = 8;
                if(posY > holdTicks)
                    phase = 1;
            } else
            if(phase == 1)
            {
                sprite = 9;
                phaseTicks++;
                if(phaseTicks == 2)
                {
                    phaseTicks = 0;
                    phase = 2;
                }
            } else
            if(phase == 2)
            {
                sprite = 10;
                phaseTicks++;
                if(phaseTicks == 2)
                {
                    phaseTicks = 0;
                    phase = 3;
                }
            } else
            if(phase == 3)
            {
                sprite = 11;
                phaseTicks++;
                if(phaseTicks == 2)
                {
                    phaseTicks = 0;
                    phase = 4;
                }
            } else
            if(phase == 4)
            {
                sprite = 12;
                phaseTicks++;
                if(phaseTicks == getScreenHeight() / (4 * 2 * 5))
                {
                    phaseTicks = 0;
                    phase = 5;
                }
            } else
            if(phase == 5)
            {
                sprite = 13;
                phaseTicks++;
                if(phaseTicks == 2)
                {
                    phaseTicks = 0;
                    phase = 6;
                }
            } else
            if(phase == 6)
            {
                sprite = 14;
                phaseTicks++;
                if(phaseTicks == 2)
                {
                    phaseTicks = 0;
                    phase = 7;
                }
            } else
            if(phase == 7)
            {
                sprite = 15;
                phaseTicks++;
                if(phaseTicks == 2)
                {
                    phaseTicks = 0;
                    phase = 8;
                }
            } else
            if(phase == 8)
                sprite = 0;
            move();
            break;

        case 6: // '\006'
            // Variants 6 and 7 keep one fixed heading, 4 or 12, and drift with the scroll.
            sprite = 4;
            move();
            posY += spaceWar.game.scrollSpeed;
            break;

        case 7: // '\007'
            sprite = 12;
            move();
            posY += spaceWar.game.scrollSpeed;
            break;

        case 8: // '\b'
            // Variant 8 starts at sprite 0 and waits for posY to go below activateY. It then turns
            // through 1 to 3 every 2 ticks, holds 4 for screen height / 20 ticks, steps 5 to 7 and
            // stays at 8.
            if(phase == 0)
            {
                sprite = 0;
                if(posY < activateY)
                {
                    phase = 1;
                    // phaseTicks is cleared on entry, so any count left from earlier does not
                    // shorten phase 1.
                    phaseTicks = 0;
                }
            } else
            if(phase == 1)
            {
                sprite = 1;
                phaseTicks++;
                if(phaseTicks == 2)
                {
                    phaseTicks = 0;
                    phase = 2;
                }
            } else
            if(phase == 2)
            {
                sprite = 2;
                phaseTicks++;
                if(phaseTicks == 2)
                {
                    phaseTicks = 0;
                    phase = 3;
                }
            } else
            if(phase == 3)
            {
                sprite = 3;
                phaseTicks++;
                if(phaseTicks == 2)
                {
                    phaseTicks = 0;
                    phase = 4;
                }
            } else
            if(phase == 4)
            {
                sprite = 4;
                phaseTicks++;
                if(phaseTicks == getScreenHeight() / (2 * 2 * 5))
                {
                    phaseTicks = 0;
                    phase = 5;
                }
            } else
            if(phase == 5)
            {
                sprite = 5;
                phaseTicks++;
                if(phaseTicks == 2)
                {
                    phaseTicks = 0;
                    phase = 6;
                }
            } else
            if(phase == 6)
            {
                sprite = 6;
                phaseTicks++;
                if(phaseTicks == 2)
                {
                    phaseTicks = 0;
                    phase = 7;
                }
            } else
            if(phase == 7)
            {
                sprite = 7;
                phaseTicks++;
                if(phaseTicks == 2)
                {
                    phaseTicks = 0;
                    phase = 8;
                }
            } else
            if(phase == 8)
                sprite = 8;
            move();
            break;

        case 9: // '\t'
            // Variant 9 mirrors variant 8, counting down from 15 through the hold at 12 to a final
            // sprite 8.
            if(phase == 0)
            {
                sprite = 0;
                if(posY < activateY)
                {
                    phase = 1;
                    phaseTicks = 0;
                }
            } else
            if(phase == 1)
            {
                sprite = 15;
                phaseTicks++;
                if(phaseTicks == 2)
                {
                    phaseTicks = 0;
                    phase = 2;
                }
            }else if(phase == 2)
            {
                sprite = 14;
                phaseTicks++;
                if(phaseTicks == 2)
                {
                    phaseTicks = 0;
                    phase = 3;
                }
            } else
            if(phase == 3)
            {
                sprite = 13;
                phaseTicks++;
                if(phaseTicks == 2)
                {
                    phaseTicks = 0;
                    phase = 4;
                }
            } else
            if(phase == 4)
            {
                sprite = 12;
                phaseTicks++;
                // Half of variant 2's divisor, so a height of 320 gives a 16-tick hold here.
                if(phaseTicks == getScreenHeight() / (2 * 2 * 5))
                {
                    phaseTicks = 0;
                    phase = 5;
                }
            } else
            if(phase == 5)
            {
                sprite = 11;
                phaseTicks++;
                if(phaseTicks == 2)
                {
                    phaseTicks = 0;
                    phase = 6;
                }
            } else
            if(phase == 6)
            {
                sprite = 10;
                phaseTicks++;
                if(phaseTicks == 2)
                {
                    phaseTicks = 0;
                    phase = 7;
                }
            } else
            if(phase == 7)
            {
                sprite = 9;
                phaseTicks++;
                if(phaseTicks == 2)
                {
                    phaseTicks = 0;
                    phase = 8;
                }
            } else
            if(phase == 8)
                sprite = 8;
            move();
            break;
        }
        // frame advances once every 4 unfrozen ticks and wraps to 0 after passing
        // getLastFrame(stepLimit); for example, a last frame of 3 cycles 0 to 3 every 16 ticks.
        if(tickCount == 4)
        {
            tickCount = 0;
            frame++;
            if(frame > getLastFrame(stepLimit))
                frame = 0;
        }
    }

    public final int getKind()
    {
        // Returns the same constant for every variant and state.
        return 5;
    }

}
